package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;

@RunWith(RobolectricTestRunner.class)
public class PuzzlePlayTest extends PuzzleTestBase {

    static int solved(PuzzleView p) throws Exception { java.lang.reflect.Field f = PuzzleView.class.getDeclaredField("solvedPieces"); f.setAccessible(true); return ((java.util.List<?>) f.get(p)).size(); }

    @Test
    public void explore() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        GridView grid = activity.findViewById(R.id.grd_pictures_types);
        System.out.println("grid children " + grid.getChildCount() + " count " + grid.getCount());
        clickGridItem(grid, 0);
        idleFor(3000);
        System.out.println("current " + activity.getCurrentFragment());
        PuzzleView puzzle = activity.getCurrentFragment().getView().findViewById(R.id.puzzle);
        PuzzlePieceView[][] pieces = puzzle.getPuzzlePieceViews();
        System.out.println("pieces " + pieces.length + "x" + pieces[0].length + " size " + puzzle.getWidth() + "x" + puzzle.getHeight());
        for (PuzzlePieceView[] col : pieces) for (PuzzlePieceView p : col) System.out.print(" (" + p.getX() + "," + p.getY() + ")");
        System.out.println();
        System.out.println("solved before " + solved(puzzle) + " w-off " + pieces[0][0].getWidthMinusOffset() + " w " + pieces[0][0].getWidth());
        dragIntoPlace(puzzle, 1, 0);
        System.out.println("solved after drag " + solved(puzzle) + " p00 " + pieces[0][0].getX() + "," + pieces[0][0].getY() + " p10 " + pieces[1][0].getX() + "," + pieces[1][0].getY());
        idleFor(1000);
        System.out.println("after drag: dialog? " + activity.getCurrentFragment().getChildFragmentManager().getFragments());
        solve(puzzle);
        System.out.println("solved after solve " + solved(puzzle));
        idleFor(1000);
        System.out.println("after solve: dialog? " + activity.getCurrentFragment().getChildFragmentManager().getFragments());
        System.out.println(analytics());
    }
}
