/*
 * Robolectric tests for the piece-count screen, which is reached by choosing picture type 1 and
 * then picture 0. A seek bar's progress p sets the puzzle side to p + 2, so the label shows (p +
 * 2)² pieces and the preview redraws that grid. Start saves a Puzzle row with that count and opens
 * a PuzzleFragment whose "puzzleId" argument names the row. With the testing flag off, the bar
 * bounces on entry: a preferences counter caps it at two entries, and touches during a bounce are
 * ignored.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import puzzle.lorberex.com.puzzle.manager.AppPreferences;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.utils.TestUtils;

@RunWith(RobolectricTestRunner.class)
public class PieceCountTest extends PuzzleTestBase {

    /**
     * Each grid click idles the main looper, so the returned activity already shows the
     * piece-count screen with its bar and preview laid out.
     */
    static MainActivity openPieceCount() {
        MainActivity activity = launch(MainActivity.class);
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 1);
        clickGridItem(activity.findViewById(R.id.grd_pictures), 0);
        return activity;
    }

    @Test
    public void seekBarSetsTheSideAndStartSavesAndOpensThePuzzle() {
        MainActivity activity = openPieceCount();
        SeekBar seekBar = activity.findViewById(R.id.sk_amount);
        PuzzleView preview = activity.findViewById(R.id.puzzleview);
        // A max of 15 allows sides 2 to 17. At progress 0 the side is 2, which gives the starting
        // label of 4 pieces.
        assertEquals(15, seekBar.getMax());
        assertEquals("Pieces: 4", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.txt_pieces));

        // Progress 3 gives a side of 3 + 2 = 5, so 25 pieces and a preview array 5 long.
        seekBar.setProgress(3);
        idle();

        assertEquals("Pieces: 25", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.txt_pieces));
        PuzzlePieceView[][] pieces = preview.getPuzzlePieceViews();
        assertEquals(5, pieces.length);
        assertTrue(pieces[2][3].isLocked());

        // The bar goes to the top (15 + 2 = 17, 289 pieces) and back to 3, so the label follows
        // both ways and Start has to save the last position, not the largest.
        seekBar.setProgress(15);
        idle();
        assertEquals("Pieces: 289", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.txt_pieces));
        seekBar.setProgress(3);
        idle();

        activity.findViewById(R.id.btn_start).performClick();
        idle();

        PuzzleFragment fragment = (PuzzleFragment) activity.getCurrentFragment();
        // The saved row is looked up by the id that was passed to the fragment, so the assertion
        // checks what was stored in the database and not what is on screen.
        Puzzle puzzle = new Select().from(Puzzle.class).where("Id = ?", fragment.getArguments().getLong("puzzleId")).executeSingle();
        assertEquals(25, puzzle.getAmountPieces());
        // analytics() reads the lines logged under the FirebaseAnalytics tag.
        assertTrue(analytics().contains("event select_piece_count button=start"));
    }

    @Test
    public void seekBarBouncesOnlyTheFirstTwoTimes() {
        // With the testing flag off, the bounce and its preferences counter run as they would on a
        // device.
        TestUtils.setIsTesting(false);
        for (int time = 1; time <= 3; time++) {
            MainActivity activity = openPieceCount();
            // Waiting 2000 ms lets the bounce end, so the bar is back on its 0..15 range when its
            // max is checked.
            idleFor(2000);
            assertEquals(15, ((SeekBar) activity.findViewById(R.id.sk_amount)).getMax());
            // Across the three entries the stored count reads 1, 2, 2: the third entry doesn't
            // raise it past two.
            assertEquals(Math.min(time, 2), AppPreferences.getInstance(activity).getInteger(AppPreferences.KEY_SELECT_COUNT_ANIMATION_COUNT));
            activity.finish();
        }
    }

    @Test
    public void aTouchWhileTheBarBouncesIsIgnoredAndTheChosenSideStaysWhenItBouncesAgain() {
        TestUtils.setIsTesting(false);
        MainActivity activity = launch(MainActivity.class);
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 1);
        // Animations then run on the clock, as on a device, and not at once.
        ShadowChoreographer.setPaused(true);
        clickGridItem(activity.findViewById(R.id.grd_pictures), 0);
        // 100 ms of frames leaves the bounce under way when the bar is touched.
        framesFor(100);
        PuzzleView preview = activity.findViewById(R.id.puzzleview);

        // 100 on the bounce's 0..1000 range
        touch(activity.findViewById(R.id.sk_amount), 0.1f);
        framesFor(2000);
        // A preview side of 2 means the touch changed nothing.
        assertEquals(2, preview.getPuzzlePieceViews().length);

        // 3 on the bar's 0..15 range: a side of 5
        touch(activity.findViewById(R.id.sk_amount), 0.2f);
        activity.findViewById(R.id.btn_start).performClick();
        framesFor(100);
        // Going back to the piece-count screen starts the bounce again. The 2000 ms of frames let
        // it run to its end before the bar's progress is read.
        activity.onBackPressed();
        framesFor(2000);

        assertEquals(3, ((SeekBar) activity.findViewById(R.id.sk_amount)).getProgress());
        assertEquals("Pieces: 25", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.txt_pieces));
    }

    /** A finger put on the bar at the given fraction of its length and lifted. */
    private static void touch(SeekBar seekBar, float fraction) {
        // x lies on the track between the paddings. Fraction 0 lands on the left padding edge and
        // fraction 1 on the right one.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same point at mid-height, 10 ms apart, with no MOVE in
        // between: a tap at one position.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        idle();
    }
}
