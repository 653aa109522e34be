/*
 * Shows the start screen: a small demo puzzle built from a debug picture in which only the middle
 * piece can move, plus a pulsing start button. Dependencies are injected in onCreate and views are
 * bound in onCreateView before the puzzle is loaded and listeners are set, since those steps read
 * both. Once the puzzle view reports it is ready, every piece but the middle one is locked and the
 * middle piece swings back and forth as a hint until touched. Pressing the button or solving the
 * puzzle each logs an analytics event and replaces the host activity with MainActivity.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorberex.android.core.debugging.LogcatHelper;
import com.lorberex.android.core.ui.ViewUtils;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.utils.TestUtils;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class StartFragment extends ParentFragment {


    private static final String TAG = "startfragment";

    @Inject
    protected PictureViewmodel mPictureViewmodel;

    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;

    @Inject
    protected AnalyticsManager analyticsManager;

    @InjectView(R.id.btn_start)
    Button mBtnStart;

    @InjectView(R.id.puzzle)
    PuzzleView mPuzzle;


    /**
     * Endless hint animation for the middle piece; it stays null until the puzzle is ready, and
     * also when a test run or a detached fragment skips the hint, so both readers check for null.
     */
    private AnimatorSet mMiddlePuzzleAnimationSet;


    /**
     * Plain factory: the fragment takes no arguments, because its state comes from injection and
     * the layout.
     */
    public static StartFragment getInstance() {
        return new StartFragment();
    }

    /**
     * Injects the view models and analytics manager through the application's graph; this must run
     * before onCreateView, which reads mPictureViewmodel and analyticsManager.
     */
    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_start, parent, false);
        // Binds mBtnStart and mPuzzle; every call below reads them.
        ButterKnife.inject(this, view);
        loadStartPuzzle();
        loadListener();
        analyticsManager.onCreate(getActivity(), "start");
        animateStartButton();
        return view;
    }

    private void animateStartButton () {
        // When TestUtils reports a test run, the button stays static.
        if (!TestUtils.isTesting()) {
            // Scales from 100% to 110% around the button's centre over 3 s, then back, forever, so
            // one grow-and-shrink cycle takes 6 s.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1, 1.1F,
                    1, 1.1F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
            );
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setDuration(3000L);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            mBtnStart.startAnimation(scaleAnimation);
        }
    }

    @Override
    public String getTitle (Activity activity) {
        return "Puzzle";
    }

    /**
     * The button leaves for MainActivity; the ready callback locks the pieces and starts the hint.
     */
    private void loadListener () {
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (final View v) {
                openPicturesTypesFragment();
            }
        });

        mPuzzle.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
            @Override
            public void onPuzzleIsReady () {
                onPuzzleLoaded();
            }
        });
    }

    private void openPicturesTypesFragment () {
        start();
        analyticsManager.sendEvent("start", "btn", "start");
    }

    private void loadStartPuzzle () {
        // Grid size comes from integer resources and the picture is the view model's debug
        // picture.
        final Puzzle puzzleStartModel = PuzzleManager.getInstance(getActivity()).generatePuzzle(
                getResources().getInteger(R.integer.start_puzzle_pieces_width),
                getResources().getInteger(R.integer.start_puzzle_pieces_height),
                mPictureViewmodel.getDebugPicture()
        );

        mPuzzle.bind(puzzleStartModel);
        // Solving the demo puzzle counts as pressing start: it logs a completion event and opens
        // MainActivity.
        mPuzzle.setPuzzleCompleteListener(new PuzzleView.PuzzleCompleteListener() {
            @Override
            public void onPuzzleCompleted () {
                analyticsManager.sendEvent(
                        "start"
                        , "puzzle"
                        , "completed"
                );
                start();
            }
        });
    }

    private void onPuzzleLoaded () {
        final PuzzlePieceView[][] puzzlePieceViews = mPuzzle.getPuzzlePieceViews();
        // Takes index length / 2 in the first dimension and again within that row: a 3 by 3 grid
        // gives [1][1], a 4 by 4 grid gives [2][2], the later of the two central cells on each
        // axis.
        final PuzzlePieceView middlePuzzle = puzzlePieceViews[puzzlePieceViews.length / 2][puzzlePieceViews[puzzlePieceViews.length / 2].length / 2];

        for (int i = 0; i < puzzlePieceViews.length; i++) {
            for (int j = 0; j < puzzlePieceViews[i].length; j++) {
                // Identity comparison, so only that one instance stays unlocked.
                if (puzzlePieceViews[i][j] != middlePuzzle) {
                    puzzlePieceViews[i][j].setLocked(true);
                }
            }
        }

        // Returns false, leaving the event unconsumed; the touch only ends the hint.
        middlePuzzle.addShadowTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                onMiddlePuzzlePieceTouched();
                return false;
            }
        });

        // In tests the piece instead jumps once, up by half its background's intrinsic height and
        // right by half its width, using integer halves: a 161 by 200 background moves it 80 up
        // and 100 right.
        if (!TestUtils.isTesting()) {
            animateMiddlePuzzle(middlePuzzle);
        } else {
            middlePuzzle.bringToFront();
            middlePuzzle.setY(middlePuzzle.getY() - middlePuzzle.getBackground().getIntrinsicHeight() / 2);
            middlePuzzle.setX(middlePuzzle.getX() + middlePuzzle.getBackground().getIntrinsicWidth() / 2);
            middlePuzzle.requestLayout();
        }
    }

    private void animateMiddlePuzzle (final PuzzlePieceView middlePuzzle) {
        final FragmentActivity activity = getActivity();
        // With no activity the fragment is detached, so no hint runs and mMiddlePuzzleAnimationSet
        // stays null.
        if (activity != null) {

            // Brought to front so the moving piece draws over its locked neighbours.
            middlePuzzle.bringToFront();
            final PointF startPosition = new PointF(middlePuzzle.getX(), middlePuzzle.getY() - ViewUtils.convertDpToPixel(5, activity));
            // The end point is 30 dp up and measured width / 12 plus 30 dp to the right; a 120 px
            // wide piece moves 10 px plus 30 dp right.
            final PointF endPosition = new PointF(
                    middlePuzzle.getX() + (middlePuzzle.getMeasuredWidth() / 12) + ViewUtils.convertDpToPixel(30, activity)
                    , middlePuzzle.getY() - ViewUtils.convertDpToPixel(30, activity)
            );

            final ObjectAnimator yAnimator = ObjectAnimator.ofFloat(middlePuzzle, "y", startPosition.y, endPosition.y);
            final ObjectAnimator xAnimator = ObjectAnimator.ofFloat(middlePuzzle, "x", startPosition.x, endPosition.x);

            // Reverse plus infinite repeat swings the piece between both points; x accelerates
            // while y is linear, so the path curves.
            yAnimator.setRepeatMode(ValueAnimator.REVERSE);
            xAnimator.setRepeatMode(ValueAnimator.REVERSE);
            yAnimator.setRepeatCount(ValueAnimator.INFINITE);
            xAnimator.setRepeatCount(ValueAnimator.INFINITE);


            yAnimator.setInterpolator(new LinearInterpolator());
            xAnimator.setInterpolator(new AccelerateInterpolator());
            mMiddlePuzzleAnimationSet = new AnimatorSet();
            // Duration set on the set applies to both children, so each swing takes 1.4 s.
            mMiddlePuzzleAnimationSet.setDuration(1400L);
            mMiddlePuzzleAnimationSet.playTogether(xAnimator, yAnimator);

            mMiddlePuzzleAnimationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart (final Animator animation) {

                }

                @Override
                public void onAnimationEnd (final Animator animation) {
                    // The listener is on the set, so both positions are taken from their
                    // animators.
                    final Object value = yAnimator.getAnimatedValue();
                    if (value != null) {
                        // Writes the last animated values back onto the piece's y and x.
                        middlePuzzle.setY((float) value);
                        middlePuzzle.setX((float) xAnimator.getAnimatedValue());
                    }
                }

                @Override
                public void onAnimationCancel (final Animator animation) {

                }

                @Override
                public void onAnimationRepeat (final Animator animation) {

                }
            });

            mMiddlePuzzleAnimationSet.start();
            LogcatHelper.getInstance().d(TAG, "Starting animation");
        }
    }

    private void onMiddlePuzzlePieceTouched () {
        // Only a running hint is ended, so touches after it stops do nothing; end() triggers
        // onAnimationEnd, which writes the final position.
        if (mMiddlePuzzleAnimationSet != null && mMiddlePuzzleAnimationSet.isRunning()) {
            mMiddlePuzzleAnimationSet.end();
        }
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Stops the endless hint and clears the bound views, so the fragment holds no view
        // references after its view is destroyed.
        if (mMiddlePuzzleAnimationSet != null) {
            // If the hint is running, cancel() also reports onAnimationEnd, so the listener writes
            // the position one last time.
            mMiddlePuzzleAnimationSet.cancel();
        }
        ButterKnife.reset(this);
    }


    /**
     * Shared by the button and puzzle completion: opens MainActivity, then finishes the host
     * activity so back does not return here; getActivity() must be non-null when this runs.
     */
    private void start () {
        final Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

}
