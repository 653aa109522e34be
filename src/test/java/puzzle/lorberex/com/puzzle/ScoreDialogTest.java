/*
 * Finishes a 2x2 puzzle through the picture list and the piece-count screen, then tests each
 * score-dialog button. Again gives a new row with the same picture. Next moves to the following
 * picture and wraps to the first. Pictures returns to the list, share sends the score with a
 * screenshot, and cancelling leaves the piece-count screen. finish stores the activity and the
 * picture ids in grid order for later checks. rateMeDue runs the rate-me check with fresh view
 * models; the tests show that a due check also shows the dialog and records the ask.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import puzzle.lorberex.com.puzzle.manager.AppPreferences;
import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;
import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureFragment;
import puzzle.lorberex.com.puzzle.utils.RateUtils;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest extends PuzzleTestBase {

    private MainActivity activity;
    private String[] pictureIds;

    /** Plays the picture at the index of the pictures list as a 2x2 puzzle to its end. */
    private PuzzleScoreDialogFragment finish(int picture) {
        activity = launch(MainActivity.class);
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), 1);
        GridView grid = activity.findViewById(R.id.grd_pictures);
        // The ids come from the adapter's PuzzleHighScore items in grid order, so next can be
        // checked against the following index.
        pictureIds = new String[grid.getCount()];
        for (int i = 0; i < pictureIds.length; i++) {
            pictureIds[i] = ((PuzzleHighScore) grid.getAdapter().getItem(i)).getPicture().getId();
        }
        clickGridItem(grid, picture);
        // The bar is left untouched, so the puzzle is the default 2x2 of 4 pieces.
        activity.findViewById(R.id.btn_start).performClick();
        idleFor(1500);
        PuzzleFragment fragment = (PuzzleFragment) activity.getCurrentFragment();
        solve(PuzzlePlayTest.puzzleView(fragment));
        return (PuzzleScoreDialogFragment) PuzzlePlayTest.dialog(fragment, PuzzleScoreDialogFragment.class);
    }

    private void click(DialogFragment dialog, int button) {
        dialog.getDialog().findViewById(button).performClick();
        idle();
    }

    /**
     * After a button press this returns the row of whatever PuzzleFragment is current, so a new
     * puzzle has its own id.
     */
    private Puzzle current() {
        return PuzzlePlayTest.saved(activity.getCurrentFragment());
    }

    @Test
    public void againStartsANewPuzzleOfTheSamePictureAndSize() {
        PuzzleScoreDialogFragment dialog = finish(1);
        Puzzle finished = current();

        click(dialog, R.id.btn_score_reload);

        Puzzle again = current();
        // Again saves a new row with the same picture and piece count and removes the dialog.
        assertNotEquals(finished.getId(), again.getId());
        assertEquals(finished.getPictureId(), again.getPictureId());
        assertEquals(4, again.getAmountPieces());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void nextWrapsFromTheLastPictureToTheFirst() {
        // Index 2 is taken as the last picture, so next must wrap to index 0.
        PuzzleScoreDialogFragment dialog = finish(2);

        click(dialog, R.id.btn_score_next);

        assertEquals(pictureIds[0], current().getPictureId());
        assertTrue(analytics().contains("event score button=next"));
    }

    @Test
    public void picturesGoesBackToThePictureList() {
        click(finish(0), R.id.btn_score_overview);

        assertTrue(activity.getCurrentFragment() instanceof SelectPictureFragment);
    }

    @Test
    public void shareScoreSendsTheScoreTheStoreLinkAndAScreenshot() {
        PuzzleScoreDialogFragment dialog = finish(0);

        click(dialog, R.id.btn_score_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I scored " + current().getPoints() + " points in picture-puzzle!"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=puzzle.lorberex.com.puzzle"));
        // The stream Uri points at a non-empty file: the screenshot.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void cancellingLeavesTheFinishedPuzzle() {
        PuzzleScoreDialogFragment dialog = finish(0);

        dialog.getDialog().cancel();
        idle();

        // After cancelling, the current fragment is the piece-count screen.
        assertTrue(activity.getCurrentFragment() instanceof puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment);
    }

    @Test
    public void nextAsksForARatingWhenDueInsteadAndYesOpensTheStorePage() {
        // This extra row plus the finished puzzle make the two puzzles that the rate-me check
        // requires.
        new Puzzle(2, 2, null, new Picture("_meadow", R.drawable._meadow), 4).save();
        PuzzleScoreDialogFragment dialog = finish(0);

        click(dialog, R.id.btn_score_next);

        AlertDialog rateMe = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rateMe.isShowing());
        Puzzle finished = current();
        assertTrue(finished.isCompleted());
        // Yes opens the store page through a market: Uri, and afterwards the check is no longer
        // due.
        rateMe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=puzzle.lorberex.com.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rateMeDue());
    }

    @Test
    public void rateMeIsDueOnlyUnratedWithTwoPuzzlesAndADaySinceAsked() {
        activity = launch(MainActivity.class);
        // One saved puzzle is not enough. Saving a second makes the check due.
        new Puzzle(2, 2, null, new Picture("_meadow", R.drawable._meadow), 4).save();
        assertFalse(rateMeDue());
        new Puzzle(2, 2, null, new Picture("_meadow", R.drawable._meadow), 4).save();

        assertTrue(rateMeDue());
        // The second call in a row is not due, because the first one recorded the ask.
        assertFalse(rateMeDue());

        // Moving the last ask 25 hours back crosses the one-day gap.
        RateUtils.setLastAsked(activity, System.currentTimeMillis() - 25 * HOUR);
        assertTrue(rateMeDue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(analytics().contains("event score rateme=later"));
        // Later logs its event and stores an ask time no later than now.
        assertTrue(lastAsked() <= System.currentTimeMillis());

        RateUtils.setLastAsked(activity, System.currentTimeMillis() - 25 * HOUR);
        assertTrue(rateMeDue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No stores an ask time about three days ahead, so the check is not due.
        assertTrue(lastAsked() > System.currentTimeMillis() + 3 * 24 * HOUR - 60_000);
        assertFalse(rateMeDue());
    }

    /**
     * One hour in milliseconds, used to shift the last-asked time.
     */
    private static final long HOUR = 3600_000L;

    private long lastAsked() {
        // Reads the "last_asked" value from the preferences singleton, where RateUtils stores it.
        return AppPreferences.getInstance(activity).getLong("last_asked");
    }

    private boolean rateMeDue() {
        PictureViewmodel pictures = new PictureViewmodel(RuntimeEnvironment.getApplication());
        // Fresh view models over the same database see every row saved so far, including the ones
        // saved directly in these tests.
        return RateUtils.checkShowRateMeDialog(activity, new PuzzleViewmodel(RuntimeEnvironment.getApplication(), pictures), activity.mAnalyticsManager);
    }
}
