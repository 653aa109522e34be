/*
 * Screen for choosing how many pieces a puzzle has before starting it. getInstance stores only the
 * picture id, and onCreate injects dependencies and reloads the picture from it. onCreateView
 * binds the views, shows the saved side in the label and preview, and installs the listeners. It
 * then plays a short seek bar hint animation or sets up the bar directly. Seek bar progress p
 * stands for a side of p + 2 and a count of (p + 2)². Each regenerated preview writes its side
 * back into the arguments bundle, so a recreated view restores it.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.AppPreferences;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.utils.TestUtils;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPieceCountFragment extends ParentFragment {

    private static final String KEY_PICTURE_ID = "pictureId";
    /**
     * Written by refreshSelection and read by restorePuzzleSide, both in the fragment's arguments
     * bundle.
     */
    private static final String KEY_PUZZLE_SIDE = "puzzleSide";
    /**
     * Preference key counting how many times the hint animation has finished.
     */
    private static final String KEY_ANIMATION_COUNT = "selectCountAnimationCount";
    /**
     * Progress runs 0 to 15, so sides run 2 to 17 and piece counts 4 to 289.
     */
    private static final int SEEK_BAR_MAX = 15;
    /**
     * The hint plays only while the stored count is below this value.
     */
    private static final int ANIMATION_MAX = 2;
    /**
     * Set by the view injector in onCreateView, and null again after onDestroyView.
     */
    PuzzleView mPuzzleview;
    LorbeRexTextView mTxtPieces;
    SeekBar mSkAmount;
    Button mBtnStart;
    @Inject
    protected PictureViewmodel mPictureViewmodel;
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    @Inject
    protected AnalyticsManager mAnalyticsManager;
    private Picture mPicture;
    private Puzzle mPuzzle;
    /**
     * True while the hint animation drives the bar, so the listeners ignore its fake progress and
     * the start button does nothing. setUpSeekBar clears it.
     */
    private boolean mIgnoreSeekBarChanges = false;

    /**
     * picture must be non-null, because its id is read at once.
     */
    public static SelectPieceCountFragment getInstance(Picture picture) {
        Bundle args = new Bundle();
        args.putString(KEY_PICTURE_ID, picture.getId());
        SelectPieceCountFragment selectPieceCountFragment = new SelectPieceCountFragment();
        selectPieceCountFragment.setArguments(args);
        return selectPieceCountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
        final Bundle args = getArguments();
        // Without a picture id, mPicture stays null, the preview is skipped and refreshSelection
        // does nothing.
        if (args != null && args.containsKey(KEY_PICTURE_ID)) {
            final String picId = args.getString(KEY_PICTURE_ID);
            mPicture = mPictureViewmodel.findPictureById(picId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_select_piece_count, container, false);
        ButterKnife.inject(this, rootView);

        if (mPicture != null) {
            updatePiecesCount(restorePuzzleSide());
            refreshSelection(restorePuzzleSide());
        }

        loadListener();
        // Must run after loadListener, because setUpSeekBar's setProgress relies on the
        // listener to refresh the label.
        animateSeekBar();

        //init analytics
        mAnalyticsManager.onCreate(getActivity(), "select_piece_count");
        return rootView;
    }

    /**
     * Gives the bar its real 0 to 15 range after the animation, or right away when the animation
     * is skipped.
     */
    private void setUpSeekBar() {
        if (mSkAmount != null) {
            // Clears the animation guard before resetting the range, so the setProgress below
            // updates the label to the restored side.
            mIgnoreSeekBarChanges = false;
            mSkAmount.setMax(SEEK_BAR_MAX);
            // Turns the side into progress: a saved side of 5 gives progress 3, and the default
            // side 2 gives 0.
            mSkAmount.setProgress(restorePuzzleSide() - 2);
        }
    }

    /**
     * Returns the last side that refreshSelection saved, or 2 if there is none.
     */
    private int restorePuzzleSide() {
        if (getArguments() != null && getArguments().containsKey(KEY_PUZZLE_SIDE)) {
            return getArguments().getInt(KEY_PUZZLE_SIDE);
        } else {
            return 2;
        }
    }

    private void loadListener() {
        // seek bar progress 0 stands for a puzzle side of 2
        mSkAmount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!mIgnoreSeekBarChanges) {
                    updatePiecesCount(seekBar.getProgress() + 2);
                    // Tests get no touch events, so the preview is rebuilt on every change there.
                    if(TestUtils.isTesting()){
                        refreshSelection(mSkAmount.getProgress() + 2);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Outside tests, the preview is rebuilt only when the finger lifts, not on each step
            // of a drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!mIgnoreSeekBarChanges && mSkAmount != null) {
                    refreshSelection(mSkAmount.getProgress() + 2);
                }
            }
        });

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIgnoreSeekBarChanges && mSkAmount != null) {
                    // Analytics receive the piece count, side squared; progress 2 is side 4, 16
                    // pieces.
                    startPuzzle((mSkAmount.getProgress() + 2) * (mSkAmount.getProgress() + 2));
                }
            }
        });

        // Pieces are locked when the view reports ready, so the preview can't be played.
        mPuzzleview.setPuzzleReadyListener(new PuzzleView.PuzzleReadyListener() {
            @Override
            public void onPuzzleIsReady() {
                mPuzzleview.lockAllPuzzleViews(true);
            }
        });
    }

    /**
     * Example: side 3 shows the string resource, a space, then 9.
     */
    private void updatePiecesCount(int side) {
        final Activity activity = getActivity();
        if (activity != null) {
            final String pieceAmount = activity.getString(R.string.select_pieces_fragment_amount_pieces);
            mTxtPieces.setText(pieceAmount + " " + side * side);
        }
    }

    /**
     * Builds a fresh side × side puzzle from the picture, shows it locked and enables start.
     * getArguments is non-null here, because mPicture is only set when arguments exist.
     */
    private void refreshSelection(int side) {
        if (mPicture != null) {
            mPuzzle = PuzzleManager.getInstance(getActivity())
                    .generatePuzzle(side, side, mPicture);
            mPuzzleview.bind(mPuzzle);
            mPuzzleview.lockAllPuzzleViews(true);
            mBtnStart.setEnabled(true);

            // Keeps the side in the arguments, so the next onCreateView restores this choice.
            getArguments().putInt(KEY_PUZZLE_SIDE, side);
        }
    }

    /**
     * Does nothing until a preview has created mPuzzle. The puzzle is saved before navigation,
     * because the next fragment receives only its id.
     */
    private void startPuzzle(int count) {
        if (mPuzzle != null) {
            mPuzzleViewmodel.savePuzzle(mPuzzle);

            final MainActivity activity = getMainActivity();
            if (activity != null) {
                // Both events are sent only when the main activity is present, together with the
                // navigation.
                mAnalyticsManager.sendEvent("select_piece_count", "button", "start");
                mAnalyticsManager.sendEvent("select_piece_count", "count", count);

                activity.replaceContent(PuzzleFragment.getInstance(mPuzzle.getId()), true, true, null, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Moves the bar out and back as a hint. The range is first raised to 1000, so the bar can rise
     * to 350 (35% of its width). It overshoots for 700 ms after a 500 ms delay, then bounces back
     * to 0 for 700 ms. The guard flag is set first, so these updates don't change the label or
     * preview.
     */
    private void animateSeekBar() {
        if(shouldShowAnimation()) {
            final int rising = 350;
            final int animationMax = 1000;
            final int animationDuration = 700;
            mIgnoreSeekBarChanges = true;
            mSkAmount.setMax(animationMax);

            ValueAnimator risingAnimator = ValueAnimator.ofInt(0, rising);
            risingAnimator.setDuration(animationDuration);
            risingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    // The views may be reset while the animation still runs, so mSkAmount can be
                    // null here.
                    if (value != null && mSkAmount != null) {
                        mSkAmount.setProgress((int) value);
                    }
                }
            });
            risingAnimator.setInterpolator(new OvershootInterpolator());

            ValueAnimator backAnimator = ValueAnimator.ofInt(rising, 0);
            backAnimator.setInterpolator(new BounceInterpolator());
            backAnimator.setDuration(animationDuration);
            backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value != null && mSkAmount != null) {
                        mSkAmount.setProgress((int) value);
                    }
                }
            });


            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(500);
            animatorSet.playSequentially(risingAnimator, backAnimator);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnimationDone();
                }

                // Cancellation also restores the bar, so it never stays at the 1000 range.
                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationDone();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animatorSet.start();
        }else{
            // Without the animation the bar is set up at once. Its setProgress reaches the
            // listener installed just before.
            setUpSeekBar();
        }
    }

    @Override
    public String getTitle(Activity activity) {
        return activity.getString(R.string.select_pieces_title);
    }

    /**
     * The hint is never shown under tests. Otherwise it depends on the stored finished count.
     */
    private boolean shouldShowAnimation() {
        if(TestUtils.isTesting()){
            return false;
        }else {
            final int selectCountAnimationCount = AppPreferences
                    .getInstance(getActivity().getApplicationContext()).getInteger(KEY_ANIMATION_COUNT);
            return (selectCountAnimationCount < ANIMATION_MAX);
        }
    }

    /**
     * Restores the real range and progress, then adds one to the stored count, which is skipped if
     * the fragment is detached.
     */
    private void onAnimationDone(){
        setUpSeekBar();
        final Activity activity = getActivity();
        if(activity != null){
            final int animationCount = AppPreferences.getInstance(activity.getApplicationContext())
                    .getInteger(KEY_ANIMATION_COUNT) + 1;
            AppPreferences.getInstance(activity.getApplicationContext()).setInteger(KEY_ANIMATION_COUNT, animationCount);
        }
    }
}
