/*
 * Plays the quick-start puzzle, picture type 0 as a 4x4 grid, and checks shuffling, the toolbar
 * clock and snapping. It also covers the click sound, completion with its score dialog, pausing by
 * menu and by the activity lifecycle, and the stars-and-points outcome. The clock is read from the
 * text in the action view of toolbar menu item 2. Saved rows are found by the fragment's
 * "puzzleId" argument, and dialogs are searched among the fragment's child fragments.
 * ScoreDialogTest reuses several of these static helpers.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.PauseDialogFragment;
import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;

@RunWith(RobolectricTestRunner.class)
public class PuzzlePlayTest extends PuzzleTestBase {

    /** Quick start: a 4x4 puzzle, shuffled and with its clock running. */
    static PuzzleFragment quickStart(MainActivity activity) {
        // 1500 ms of looper time pass before the current fragment is taken as the PuzzleFragment.
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 0);
        idleFor(1500);
        return (PuzzleFragment) activity.getCurrentFragment();
    }

    static PuzzleView puzzleView(Fragment fragment) {
        return fragment.getView().findViewById(R.id.puzzle);
    }

    static String time(MainActivity activity) {
        // The timer is expected at menu index 2, with a txt_time view inside its action view.
        return ((TextView) toolbar(activity).getMenu().getItem(2).getActionView().findViewById(R.id.txt_time)).getText().toString();
    }

    static int seconds(String time) {
        // Only the part after the last colon is parsed, so "00:00:07" gives 7. Callers compare
        // values within one minute.
        return Integer.parseInt(time.substring(time.lastIndexOf(':') + 1));
    }

    static Toolbar toolbar(MainActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    static Puzzle saved(Fragment fragment) {
        return new Select().from(Puzzle.class).where("Id = ?", fragment.getArguments().getLong("puzzleId")).executeSingle();
    }

    static Fragment dialog(Fragment fragment, Class<?> type) {
        // Returns the first child fragment of the given type, or null when none is showing.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void piecesAreShuffledTheClockRunsAndNeighboursSnapTogether() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        PuzzleFragment fragment = quickStart(activity);
        PuzzlePieceView[][] pieces = puzzleView(fragment).getPuzzlePieceViews();
        // After the shuffle, piece [1][0] is not at its fitted distance of one width-minus-offset
        // from [0][0] (within 0.5 px).
        assertNotEquals(pieces[0][0].getWidthMinusOffset(), pieces[1][0].getX() - pieces[0][0].getX(), 0.5f);

        String before = time(activity);
        idleFor(2000);
        // The clock started about 1.5 s earlier, so two more seconds stay within the same minute.
        assertEquals(seconds(before) + 2, seconds(time(activity)));

        dragIntoPlace(puzzleView(fragment), 1, 0);
        // dragIntoPlace drops the piece 3 px right and 2 px up. An exact fit within 0.01 px shows
        // it snapped into place.
        assertEquals(pieces[0][0].getWidthMinusOffset(), pieces[1][0].getX() - pieces[0][0].getX(), 0.01f);
        assertEquals(pieces[0][0].getY(), pieces[1][0].getY(), 0.01f);
        // The private SoundPool is read by reflection, because its shadow records which resources
        // were played.
        java.lang.reflect.Field sounds = PuzzleView.class.getDeclaredField("mSoundPool");
        sounds.setAccessible(true);
        assertTrue(shadowOf((SoundPool) sounds.get(puzzleView(fragment))).wasResourcePlayed(R.raw.click));
        // Joining one pair doesn't complete the puzzle, so no score dialog is shown yet.
        assertNull(dialog(fragment, PuzzleScoreDialogFragment.class));

        solve(puzzleView(fragment));
        assertNotNull(dialog(fragment, PuzzleScoreDialogFragment.class));
        assertTrue(saved(fragment).isCompleted());
    }

    @Test
    public void pauseItemAndLeavingTheAppPauseTheClockUntilTheOverlayResumesIt() {
        // A controller is kept here so the test can later pause and recreate the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        PuzzleFragment fragment = quickStart(activity);

        assertTrue(toolbar(activity).getMenu().performIdentifierAction(R.id.menu_pause, 0));
        idle();
        String paused = time(activity);
        idleFor(3000);
        // After the pause item, 3000 ms of looper time leave the clock text unchanged.
        assertEquals(paused, time(activity));
        DialogFragment overlay = (DialogFragment) dialog(fragment, PauseDialogFragment.class);

        // Resume dismisses the overlay, and within 2000 ms the clock has moved.
        overlay.getDialog().findViewById(R.id.btn_pause_resume).performClick();
        idleFor(2000);
        assertFalse(overlay.isAdded());
        assertNotEquals(paused, time(activity));

        // Pausing the activity also stops the clock and shows the pause overlay again.
        controller.pause();
        idle();
        String left = time(activity);
        idleFor(3000);
        assertEquals(left, time(activity));
        assertNotNull(dialog(fragment, PauseDialogFragment.class));

        // The path item toggles the view's show-path flag on and then off.
        assertTrue(toolbar(activity).getMenu().performIdentifierAction(R.id.menu_path, 0));
        assertTrue(puzzleView(fragment).getShowPath());
        toolbar(activity).getMenu().performIdentifierAction(R.id.menu_path, 0);
        assertFalse(puzzleView(fragment).getShowPath());

        // After recreation the clock shows the paused time, the menu has no share item, and the
        // pause item then starts the clock again.
        controller.recreate();
        idle();
        activity = controller.get();
        assertNull(toolbar(activity).getMenu().findItem(R.id.menu_share));
        assertEquals(left, time(activity));
        assertTrue(toolbar(activity).getMenu().performIdentifierAction(R.id.menu_pause, 0));
        idleFor(2000);
        assertNotEquals(left, time(activity));
    }

    @Test
    public void aQuickSolveEarnsThreeStarsAndTheScoreDialogShowsThem() {
        MainActivity activity = launch(MainActivity.class);
        PuzzleFragment fragment = quickStart(activity);

        solve(puzzleView(fragment));
        idleFor(3000);

        Puzzle puzzle = saved(fragment);
        assertEquals(3, puzzle.getStars());
        long seconds = puzzle.getElapsedTime() / 1000;
        assertTrue(seconds < 64);
        // Points are 16 × 16 − seconds for this 16-piece puzzle. A 5 s solve, for example, gives
        // 251.
        assertEquals(16 * 16 - seconds, puzzle.getPoints());
        View score = ((DialogFragment) dialog(fragment, PuzzleScoreDialogFragment.class)).getDialog().getWindow().getDecorView();
        assertEquals(" " + puzzle.getPoints(), PictureTypesTest.text(score, R.id.txt_points));
        // The expected text assumes a single-digit seconds value, as in " 00:00:05".
        assertEquals(" 00:00:0" + seconds, PictureTypesTest.text(score, R.id.txt_time));
        for (int star : new int[]{R.id.img_star_1, R.id.img_star_2, R.id.img_star_3}) {
            // After the 3000 ms wait, each star's scale is above 0.8, so all three have been
            // shown.
            assertTrue(score.findViewById(star).getScaleX() > 0.8f);
        }
    }

    @Test
    public void aSlowSolveEarnsTwoStarsAndAtLeastOnePointAPiece() {
        MainActivity activity = launch(MainActivity.class);
        PuzzleFragment fragment = quickStart(activity);
        // With the 1.5 s start wait, about 300 s have passed before the solve. 256 − 300 would be
        // negative, yet the points are 16: one per piece.
        idleFor(299_000);

        solve(puzzleView(fragment));
        idleFor(3000);

        Puzzle puzzle = saved(fragment);
        assertEquals(2, puzzle.getStars());
        assertEquals(16, puzzle.getPoints());
        View score = ((DialogFragment) dialog(fragment, PuzzleScoreDialogFragment.class)).getDialog().getWindow().getDecorView();
        // The time reads 5 minutes and under 10 seconds. The third star stays at scale 0.
        assertTrue(PictureTypesTest.text(score, R.id.txt_time).startsWith(" 00:05:0"));
        assertEquals(0f, score.findViewById(R.id.img_star_3).getScaleX(), 0.01f);
    }
}
