/*
 * Robolectric tests of the start screen's demo puzzle: its grid size and lock pattern, the start
 * button, solving the puzzle, and the hint animation stopping with the activity. Each test
 * launches StartActivity through the base class, acts on the views, then checks the next started
 * intent and the analytics entries. Those entries use the same texts the FirebaseAnalytics stub
 * logs, "screen name" and "event name key=value".
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.utils.TestUtils;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends PuzzleTestBase {

    @Test
    public void showsDemoPuzzleWithOnlyTheMiddlePieceFree() {
        StartActivity activity = launch(StartActivity.class);

        PuzzlePieceView[][] pieces = ((PuzzleView) activity.findViewById(R.id.puzzle)).getPuzzlePieceViews();
        // The array is indexed by column first, so its outer length must equal the width resource
        // and each inner length the height resource.
        assertEquals(activity.getResources().getInteger(R.integer.start_puzzle_pieces_width), pieces.length);
        assertEquals(activity.getResources().getInteger(R.integer.start_puzzle_pieces_height), pieces[0].length);
        for (int i = 0; i < pieces.length; i++) {
            for (int j = 0; j < pieces[i].length; j++) {
                // Only the piece at [1][1] is free: for i=1, j=1 the expected value is false, and
                // every other cell has at least one index that differs, so it must be locked.
                assertEquals(i != 1 || j != 1, pieces[i][j].isLocked());
                assertNotNull(pieces[i][j].getBackground());
            }
        }
        assertEquals("Start", ((Button) activity.findViewById(R.id.btn_start)).getText().toString());
        assertTrue(analytics().contains("screen start"));
    }

    @Test
    public void startButtonOpensTheDashboard() {
        StartActivity activity = launch(StartActivity.class);

        activity.findViewById(R.id.btn_start).performClick();

        assertOpenedDashboard(activity);
        assertTrue(analytics().contains("event start btn=start"));
    }

    @Test
    public void solvingTheDemoPuzzleOpensTheDashboard() {
        StartActivity activity = launch(StartActivity.class);
        PuzzleView puzzle = activity.findViewById(R.id.puzzle);

        // A drag of the locked corner piece must not start any activity.
        drag(puzzle.getPuzzlePieceViews()[0][0], 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        dragIntoPlace(puzzle, 1, 1);

        assertOpenedDashboard(activity);
        // The dashboard intent was already taken by assertOpenedDashboard, so nothing left here
        // means solving starts it exactly once; the analytics count checks the same for the
        // completed event.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, analytics().stream().filter("event start puzzle=completed"::equals).count());
    }

    @Test
    public void theHintAnimationStopsWithTheScreen() {
        // Testing mode is switched off and the Choreographer paused so that the hint animation
        // runs only as framesFor advances frames.
        TestUtils.setIsTesting(false);
        ShadowChoreographer.setPaused(true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        framesFor(200);
        PuzzlePieceView middle = ((PuzzleView) controller.get().findViewById(R.id.puzzle)).getPuzzlePieceViews()[1][1];
        float y = middle.getY();
        framesFor(300);
        // The middle piece must have moved by more than half a pixel, which shows the hint
        // animation is running.
        assertNotEquals(y, middle.getY(), 0.5f);

        // After pause, stop and destroy, the piece's y is read again and must stay exactly the
        // same (delta 0) over later frames.
        controller.pause().stop().destroy();
        y = middle.getY();
        framesFor(700);

        assertEquals(y, middle.getY(), 0f);
    }

    /**
     * Reading the next started intent removes it from the shadow's queue, so a later call sees
     * only intents started after this one; the start screen must also be finishing.
     */
    private static void assertOpenedDashboard(StartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
