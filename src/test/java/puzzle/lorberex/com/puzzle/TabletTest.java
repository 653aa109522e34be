/*
 * Runs MainActivity in a 1024x768 configuration of at least 600dp smallest width and follows the
 * two-pane flow. Picture types and then pictures stay in the left pane, the piece-count screen
 * opens as the current fragment, and its start button opens the puzzle.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import puzzle.lorberex.com.puzzle.ui.SelectPictureFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp")
public class TabletTest extends PuzzleTestBase {

    @Test
    public void leftPaneHoldsTheScreensAndFullscreenOnesFillTheRightPane() {
        MainActivity activity = launch(MainActivity.class);

        assertTrue(activity.isTablet());
        assertTrue(activity.getLeftPaneFragment() instanceof SelectPictureTypeFragment);
        assertEquals("Puzzles", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.tab_puzzle_fragment));

        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 1);
        assertTrue(activity.getLeftPaneFragment() instanceof SelectPictureFragment);
        assertEquals("Pictures", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.tab_puzzle_fragment));

        // The left pane keeps the picture list while the piece-count screen becomes the current
        // fragment, and its title moves to txt_app_name.
        clickGridItem(activity.findViewById(R.id.grd_pictures), 0);
        assertTrue(activity.getCurrentFragment() instanceof SelectPieceCountFragment);
        assertTrue(activity.getLeftPaneFragment() instanceof SelectPictureFragment);
        assertEquals("Pieces", PictureTypesTest.text(activity.getWindow().getDecorView(), R.id.txt_app_name));

        activity.findViewById(R.id.btn_start).performClick();
        idle();
        // The pause menu item exists only once the puzzle screen is open.
        assertNotNull(PuzzlePlayTest.toolbar(activity).getMenu().findItem(R.id.menu_pause));
    }
}
