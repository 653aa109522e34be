/*
 * Runs one puzzle game: it loads the puzzle by id, drives a PuzzleClock shown in the toolbar, and
 * handles pausing, saving piece positions and scoring on completion. The fragment's arguments
 * Bundle acts as its persistent state: each clock tick writes the elapsed time there, and onPause
 * writes piece positions as fractions of the board size. onCreate and onPuzzleReady read both
 * back. stopTimer pauses the clock and opens PauseDialogFragment, which calls startTimer back when
 * the dialog closes. Once PuzzleView reports completion, the clock stops, stars and points are
 * stored through PuzzleViewmodel, and a score dialog opens.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lorberex.android.core.debugging.LogcatHelper;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.controller.PuzzleClock;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.ui.view.TimeActionview;
import puzzle.lorberex.com.puzzle.ui.view.models.PuzzlePiecePositions;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzleFragment extends ParentFragment {

    private static final String TAG = "puzzleFragment";
    private static final String KEY_PUZZLE_ID = "puzzleId";
    private static final String KEY_CLOCK_ELAPSED_TIME = "elapsedTime";
    private static final String KEY_PUZZLE_POSITIONS = "puzzlePiecePositions";

    /**
     * Assigned by ButterKnife.inject in onCreateView, so it is null before the view exists.
     */
    PuzzleView mPuzzleView;

    @Inject
    protected AnalyticsManager mAnalyticsManager;

    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    private TimeActionview mTimeActionview;
    private MenuItem mPauseMenuItem;
    private MenuItem mPathMenuItem;

    private Puzzle mPuzzleModel;
    private Handler mHandler;
    /**
     * Holds the elapsed interval in milliseconds and a state where 0 means paused and 1 means
     * running.
     */
    private PuzzleClock mClock;


    /**
     * The id goes into the arguments Bundle so onCreate can still read it when the fragment is
     * recreated.
     */
    public static PuzzleFragment getInstance(long puzzleId) {
        final PuzzleFragment puzzleFragment = new PuzzleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PUZZLE_ID, puzzleId);
        puzzleFragment.setArguments(bundle);
        return puzzleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
        mHandler = new Handler();
        mClock = new PuzzleClock();
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_PUZZLE_ID)) {
                mPuzzleModel = mPuzzleViewmodel.findPuzzleForId(getArguments().getLong(KEY_PUZZLE_ID));
            }
            if (getArguments().containsKey(KEY_CLOCK_ELAPSED_TIME)) {
                // This key is written by updateTime on every tick, so a recreated fragment resumes
                // counting from the last shown time instead of zero.
                mClock.setInterval(getArguments().getLong(KEY_CLOCK_ELAPSED_TIME));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_puzzle, container, false);

        //do nothing on background click
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ButterKnife.inject(this, rootView);
        mPuzzleView.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
            @Override
            public void onPuzzleIsReady() {
                // The listener captures this call's savedInstanceState, so it can tell a fresh
                // start from a restored one once the board has been laid out.
                onPuzzleReady(savedInstanceState);
            }
        });
        mPuzzleView.setPuzzleCompleteListener(new PuzzleView.PuzzleCompleteListener() {
            @Override
            public void onPuzzleCompleted() {
                puzzleCompleted();
            }
        });

        if (mPuzzleModel != null) {
            mPuzzleView.bind(mPuzzleModel);
        }
        loadListeners();
        mAnalyticsManager.onCreate(getActivity(), "puzzle");
        return rootView;
    }

    private void puzzleCompleted() {
        // Pausing first freezes the interval, so the time saved and scored below is the final
        // time.
        mClock.pause();
        updateClockState();
        saveResult();
        PuzzleScoreDialogFragment fragment = PuzzleScoreDialogFragment.getInstance(mPuzzleModel.getId());
        fragment.show(getChildFragmentManager(), fragment.getClass().getName());
        mAnalyticsManager.sendEvent("complete");
    }

    private void saveResult() {
        mPuzzleModel.setElapsedTime(mClock.getInterval());

        LogcatHelper.getInstance().d(TAG, "Elapsed time: " + (mClock.getInterval() / 1000));
        LogcatHelper.getInstance().d(TAG, "3 star time rating: " + secondsFor3Stars(mPuzzleModel.getAmountPieces()));
        // Integer division truncates before the comparison; with 16 pieces the limit is 16 × 4 =
        // 64 s, so 63 999 ms counts as 63 and earns 3 stars, while 64 999 ms counts as 64 and
        // earns 2.
        if ((mClock.getInterval() / 1000) < secondsFor3Stars(mPuzzleModel.getAmountPieces())) {
            mPuzzleModel.setStars(3);
        } else {
            mPuzzleModel.setStars(2);
        }
        mPuzzleModel.setPoints(calculatePoints(mPuzzleModel.getAmountPieces(), mClock.getInterval()/1000));
        mAnalyticsManager.sendEvent("complete", "star", mPuzzleModel.getStars());
        mPuzzleViewmodel.savePuzzle(mPuzzleModel);
    }

    private void onPuzzleReady(Bundle savedInstanceState) {
        // Only a fresh start shuffles the pieces and starts the clock, after a 500 ms delay; a
        // restored fragment keeps its clock paused until the player resumes.
        if (savedInstanceState == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPuzzleView.randomizePuzzles();
                    startTimer();
                }
            }, 500);
        }
        // Positions saved by onPause are applied whenever they exist, independent of
        // savedInstanceState.
        if (getArguments() != null && getArguments().getSerializable(KEY_PUZZLE_POSITIONS) != null) {
            restorePuzzlePiecePositions((PuzzlePiecePositions) getArguments().getSerializable(KEY_PUZZLE_POSITIONS));
        }
    }

    /**
     * Expects the saved grid to match getPuzzlePieceViews in both dimensions. Locked pieces keep
     * their placed location and are only flagged and sent to the back. Free pieces are rescaled to
     * the current board, so x = 0.5 on a board 1000 px wide becomes 500 px.
     */
    private void restorePuzzlePiecePositions(PuzzlePiecePositions puzzlePiecePositions) {
        PuzzlePieceView[][] puzzlePieceViews = mPuzzleView.getPuzzlePieceViews();
        int widthPuzzle = mPuzzleView.getMeasuredWidth();
        int heightPuzzle = mPuzzleView.getMeasuredHeight();

        PuzzlePiecePositions.PuzzlePiecePosition[][] positions = puzzlePiecePositions.getPositions();
        for (int i = 0; i < positions.length; i++) {
            for (int j = 0; j < positions[i].length; j++) {
                PuzzlePiecePositions.PuzzlePiecePosition puzzlePosition = positions[i][j];
                if (puzzlePosition.isLocked()) {
                    puzzlePieceViews[i][j].setLocked(true);
                    mPuzzleView.movePuzzlePieceToBack(puzzlePieceViews[i][j]);
                } else {
                    puzzlePieceViews[i][j].setX(widthPuzzle * puzzlePosition.getRelativeX());
                    puzzlePieceViews[i][j].setY(heightPuzzle * puzzlePosition.getRelativeY());
                }
            }
        }

    }

    @Override
    public String getTitle(Activity activity) {
        return getString(R.string.app_name);
    }

    private void loadListeners() {
        mClock.setTickListener(new PuzzleClock.TickListener() {
            @Override
            public void onTick() {
                updateTime();
            }
        });
    }

    private void updateTime() {
        if (mTimeActionview != null) {
            // Keeping the elapsed time in the arguments on every tick is what lets onCreate
            // restore it; ticks are not recorded while the toolbar view is missing.
            getArguments().putLong(KEY_CLOCK_ELAPSED_TIME, mClock.getInterval());
            mTimeActionview.bind(formatSeconds(mClock.getInterval()));
        }
    }

    /**
     * The parameter holds milliseconds despite its name. For example, 3 725 000 ms becomes 3725 s,
     * which gives 1 h, 2 m and 5 s and the text "01:02:05". Hours are not wrapped, so 100 hours
     * prints as "100".
     */
    private String formatSeconds(long mSeconds) {
        long seconds = mSeconds / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = seconds / (60 * 60);
        return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
    }

    public void toggleClockState() {
        // state 0: clock paused
        if (mClock.getState() == 0) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    public void startTimer() {
        mClock.resume();
        updateClockState();
    }

    public void stopTimer() {
        mClock.pause();
        updateClockState();
        // Each pause also shows the overlay, and closing that overlay is what calls startTimer
        // again.
        showPauseOverlay();
    }

    private void updateClockState() {
        if (mPauseMenuItem != null) {
            if (mClock.getState() == 0) {
                mPauseMenuItem.setIcon(R.drawable.ic_ab_play);
            } else if (mClock.getState() == 1) {
                mPauseMenuItem.setIcon(R.drawable.ic_ab_pause);
            }
        }
    }

    private void showPauseOverlay() {
        DialogFragment fragment = (DialogFragment) findPauseDialogFragment();
        // A new dialog is shown only when none is visible under this tag, so repeated pauses do
        // not stack overlays.
        if (fragment == null || !fragment.isVisible()) {
            fragment = new PauseDialogFragment();
            fragment.show(getChildFragmentManager(), PauseDialogFragment.class.getSimpleName());
        }
    }

    private Fragment findPauseDialogFragment() {
        return getChildFragmentManager().findFragmentByTag(PauseDialogFragment.class.getSimpleName());
    }

    private void createMenuItems() {
        // The toolbar belongs to the activity and the menu is inflated into it directly; each menu
        // rebuild, as after the activity is recreated, clears it and calls this again.
        Toolbar toolbar = ((Toolbar) getMainActivity().findViewById(com.puzzlemaniaces.puzzle.fantasy.R.id.toolbar));
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.puzzle_menu);
            final Menu menu = toolbar.getMenu();

            mPauseMenuItem = menu.findItem(R.id.menu_pause);
            mPathMenuItem = menu.findItem(R.id.menu_path);

            mPauseMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    toggleClockState();
                    return true;
                }
            });

            mPathMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    togglePathState();
                    return true;
                }
            });

            // Assumes the third item of puzzle_menu has a TimeActionview as its action view; the
            // cast fails if that order changes.
            mTimeActionview = ((TimeActionview) menu.getItem(2).getActionView());
            // Syncs the icon and the time text right away, since the clock may already hold a
            // restored interval.
            updateClockState();
            updateTime();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        createMenuItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pause: {
                toggleClockState();
                return true;
            }

            case R.id.menu_path: {
                togglePathState();
                return true;
            }
        }
        return false;
    }

    private void togglePathState() {
        mPuzzleView.setShowPath(!mPuzzleView.getShowPath());
        mPuzzleView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateClockState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPuzzleModel != null && !mPuzzleModel.isCompleted()) {
            // Stopping here also opens the pause overlay, so a player returning to an unfinished
            // game sees it paused.
            stopTimer();
        }
        if (getArguments() != null) {
            PuzzlePiecePositions piecePositions = getPuzzlePiecePositionsRelativeToSize();
            if (piecePositions != null && piecePositions.getPositions() != null) {
                getArguments().putSerializable(KEY_PUZZLE_POSITIONS, piecePositions);
            }
        }
    }

    /**
     * Divides each piece's position by the measured board size, so x = 300 on a board 600 px wide
     * is stored as 0.5 and survives size changes. Returns null while the board has no piece views.
     */
    private PuzzlePiecePositions getPuzzlePiecePositionsRelativeToSize() {
        PuzzlePieceView[][] puzzlePieceViews = mPuzzleView.getPuzzlePieceViews();
        if (puzzlePieceViews != null) {
            float height = mPuzzleView.getMeasuredHeight();
            float width = mPuzzleView.getMeasuredWidth();
            PuzzlePiecePositions.PuzzlePiecePosition[][] positions = new PuzzlePiecePositions.PuzzlePiecePosition[puzzlePieceViews.length][];
            for (int i = 0; i < puzzlePieceViews.length; i++) {
                positions[i] = new PuzzlePiecePositions.PuzzlePiecePosition[puzzlePieceViews[i].length];
                for (int j = 0; j < puzzlePieceViews[i].length; j++) {
                    positions[i][j] = new PuzzlePiecePositions.PuzzlePiecePosition(puzzlePieceViews[i][j].getX() / width, puzzlePieceViews[i][j].getY() / height, puzzlePieceViews[i][j].isLocked());
                }
            }
            return new PuzzlePiecePositions(positions);
        }
        return null;
    }

    /**
     * Grows as n√n. For example, 16 pieces allow 64 s and 100 pieces allow 1000 s.
     */
    private double secondsFor3Stars(int amountPieces) {
        return amountPieces * Math.sqrt(amountPieces);
    }

    /**
     * The score is n² minus the seconds taken, with a floor of n. For 16 pieces, 50 s gives 256 −
     * 50 = 206 points, while 300 s gives −44, which the floor raises to 16.
     */
    private int calculatePoints(int amountPieces, long seconds) {
        int points = (int) (amountPieces * amountPieces - seconds);
        if(points > amountPieces){
            return points;
        } else {
            return amountPieces;
        }

    }
}
