/*
 * A dialog shown after a puzzle is solved: it shows the puzzle's points, its elapsed time and up
 * to three animated stars with sounds, and offers replay, next picture, back to the pictures, and
 * share. onCreate runs the injection and then loads the puzzle by the id in its arguments.
 * onCreateView binds the views, fills them and wires the buttons, so the puzzle has to be loaded
 * before the views exist. Replay and next build and save a new puzzle with the same grid size,
 * dismiss the dialog, pop the finished puzzle screen and show a new PuzzleFragment. Every
 * navigation path needs a MainActivity host, and with any other host it does nothing.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lorberex.android.core.collections.IQueryable;
import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.manager.ShareManage;
import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.utils.RateUtils;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * Create it through getInstance. Without the id argument mPuzzle stays null, so the dialog shows
 * only the bare layout and replay and next do nothing.
 */
public class PuzzleScoreDialogFragment extends DialogFragment {

    /**
     * Argument key for the puzzle id, written by getInstance and read back in onCreate.
     */
    private static final String KEY_PUZZLE_ID = "puzzleId";

    /**
     * The three injected fields stay null until the inject call in onCreate, so no view code may
     * run before that call.
     */
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    @Inject
    protected PictureViewmodel mPictureViewmodel;
    @Inject
    protected AnalyticsManager mAnalyticsManager;

    /**
     * Null when the arguments carry no id. showStars and showNumbers read it without a check and
     * are safe only because showData checks it first.
     */
    private Puzzle mPuzzle;

    // Views are bound by PuzzleScoreDialogFragment$$ViewInjector
    ImageView mImgStar1;
    ImageView mImgStar2;
    ImageView mImgStar3;
    LorbeRexTextView mTxtTime;
    LorbeRexTextView mTxtPoints;
    ImageView mBtnPictures;
    ImageView mBtnAgain;
    ImageView mBtnNext;
    ImageView mBtnShareScore;


    public static PuzzleScoreDialogFragment getInstance(long puzzleId) {
        Bundle args = new Bundle();
        args.putLong(KEY_PUZZLE_ID, puzzleId);

        PuzzleScoreDialogFragment fragment = new PuzzleScoreDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);

        // If the key is absent the lookup is skipped entirely, rather than looking up a default
        // id.
        if (getArguments() != null && getArguments().containsKey(KEY_PUZZLE_ID)) {
            mPuzzle = mPuzzleViewmodel.findPuzzleForId(getArguments().getLong(KEY_PUZZLE_ID));
        }

        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // is here and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FloatingDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.puzzle_score_fragment, container, false);
        // The view fields are null until this line, and showData and loadListeners below both rely
        // on them.
        ButterKnife.inject(this, view);

        showData();
        loadListeners();

        mAnalyticsManager.onCreate(getActivity(), "score");

        return view;
    }

    private void showData() {
        if (mPuzzle != null) {
            checkHighScore();
            showStars();
            showNumbers();
        }
    }

    private void checkHighScore() {
    }

    /**
     * Each earned star grows from scale 0 in turn, because the set plays its animators one after
     * another after a 400 ms delay. With three stars the sequence lasts 400 + 700 + 700 + 600 =
     * 2400 ms. Stars 1 and 3 end at scale 0.9 and star 2 at 1.0. MediaPlayer.create returns null
     * when it cannot create a player, which is why each listener checks for null.
     */
    private void showStars() {
        final MediaPlayer playerSuccess1 = MediaPlayer.create(getContext(), R.raw.success1);
        final MediaPlayer playerSuccess2 = MediaPlayer.create(getContext(), R.raw.success2);

        // Every star starts hidden, so any star not earned stays invisible.
        mImgStar1.setScaleX(0f);
        mImgStar1.setScaleY(0f);
        mImgStar2.setScaleX(0f);
        mImgStar2.setScaleY(0f);
        mImgStar3.setScaleX(0f);
        mImgStar3.setScaleY(0f);

        List<Animator> anims = new ArrayList();
        // Each holder gives only an end value, so every animator starts from the view's current
        // scale of 0.
        PropertyValuesHolder animXOut = PropertyValuesHolder.ofFloat("scaleX",0.9f);
        PropertyValuesHolder animYOut = PropertyValuesHolder.ofFloat("scaleY",0.9f);
        PropertyValuesHolder animXIn = PropertyValuesHolder.ofFloat("scaleX",1f);
        PropertyValuesHolder animYIn = PropertyValuesHolder.ofFloat("scaleY",1f);

        ObjectAnimator animator;

        // For example, a score of 2 stars adds the animators for stars 1 and 2 only, and star 3
        // stays at scale 0.
        if(mPuzzle.getStars() > 0) {
            animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar1, animXOut, animYOut);
            animator.setDuration(700);
            anims.add(animator);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (playerSuccess2 != null) {
                        playerSuccess2.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if(mPuzzle.getStars() > 1) {
            animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar2, animXIn, animYIn);
            animator.setDuration(700);
            anims.add(animator);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (playerSuccess1 != null) {
                        playerSuccess1.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if(mPuzzle.getStars() > 2) {
            animator = ObjectAnimator.ofPropertyValuesHolder(mImgStar3, animXOut, animYOut);
            animator.setDuration(600);
            anims.add(animator);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // success1 may already have played for star 2, so it is rewound before it is
                    // played again.
                    if (playerSuccess1 != null) {
                        playerSuccess1.seekTo(0);
                        playerSuccess1.start();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.setStartDelay(400);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // With no stars the list is empty, and the set starts but moves nothing.
        animSet.playSequentially(anims);
        animSet.start();
    }

    private void loadListeners() {
        mBtnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAgain();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNext();
            }
        });

        mBtnPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPictures();
            }
        });

        mBtnShareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // Shares the puzzle's points only when the host is MainActivity and a puzzle is
                // loaded; otherwise the click is ignored.
                if(activity != null && activity instanceof MainActivity && mPuzzle != null) {
                    ((MainActivity) activity).disableAdForNextActivity();
                    ShareManage.shareHighScore(activity, mPuzzle.getPoints());
                    mAnalyticsManager.sendEvent("score", "button", "share");
                }
            }
        });
    }

    /**
     * Everything below runs only when RateUtils.checkShowRateMeDialog returns false. It then plays
     * the picture that follows the current one in the view model's list, keeping the same grid
     * size. The "next" event at the end is sent whichever path was taken.
     */
    private void playNext() {
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof MainActivity && !RateUtils.checkShowRateMeDialog((MainActivity) activity, mPuzzleViewmodel, mAnalyticsManager)) {

            mAnalyticsManager.sendEvent("score", "rate", "nag_rate_hit");

            if(mPuzzle != null) {
                Picture pic = mPuzzle.getPicture();
                if(pic != null) {
                    IQueryable<Picture> pics = mPictureViewmodel.getPictures();
                    boolean hasBeenFound = false;
                    for(int i = 0; i < pics.getCount(); i++) {
                        Picture listpic = pics.getItem(i);
                        if(listpic != null && listpic.getId().equals(pic.getId())) {
                            hasBeenFound = true;
                            // Wraps around: in a list of 4, a match at index 3 moves to index 0,
                            // while a match at index 1 moves to index 2.
                            if(i == pics.getCount() - 1) {
                                //last
                                playPuzzle(mPuzzle.getRow_count(), mPuzzle.getColumn_count(), pics.getItem(0));
                            } else {
                                playPuzzle(mPuzzle.getRow_count(), mPuzzle.getColumn_count(), pics.getItem(i + 1));
                            }
                        }
                    }
                    // If the current picture is not in the list, play starts again from the first
                    // picture, unless the list is empty.
                    if(!hasBeenFound && pics.getCount() > 0) {
                        playPuzzle(mPuzzle.getRow_count(), mPuzzle.getColumn_count(), pics.getItem(0));
                    }
                }
            }
        }
        mAnalyticsManager.sendEvent("score", "button", "next");
    }

    /**
     * Rebuilds a fresh puzzle with the same grid and the same picture. With no puzzle loaded, only
     * the event is sent.
     */
    private void playAgain() {
        if(mPuzzle != null) {
            playPuzzle(mPuzzle.getRow_count(), mPuzzle.getColumn_count(), mPuzzle.getPicture());
        }
        mAnalyticsManager.sendEvent("score", "button", "again");

    }

    /**
     * The new puzzle is saved before the dialog closes. Then one back-stack entry, the finished
     * puzzle screen, is popped, and the new PuzzleFragment is shown using the new puzzle's id.
     */
    private void playPuzzle(int row, int column, Picture pic) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {

            //genereer puzzl
            PuzzleManager pm = PuzzleManager.getInstance(activity.getApplicationContext());
            // Note the argument order here is column then row, the reverse of this method's own
            // parameters.
            Puzzle puzzle = pm.generatePuzzle(column, row, pic);
            mPuzzleViewmodel.savePuzzle(puzzle);
            dismiss();
            ((MainActivity) activity).popBackStack();
            ((MainActivity) activity).replaceContent(PuzzleFragment.getInstance(puzzle.getId()), true, false, null, true);

        }
    }

    /**
     * Closes the dialog and pops two back-stack entries. The analytics event is sent even when the
     * host is not MainActivity.
     */
    private void toPictures() {
        mAnalyticsManager.sendEvent("score", "button", "pictures");
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof MainActivity) {
            dismiss();
            ((MainActivity) activity).popBackStack();
            ((MainActivity) activity).popBackStack();
        }
    }

    private void showNumbers() {
        mTxtPoints.setText(" " + mPuzzle.getPoints());
        // The elapsed time is in milliseconds, because formatSeconds divides it by 1000 before
        // splitting it.
        mTxtTime.setText(" " + formatSeconds(mPuzzle.getElapsedTime()));
    }

    /**
     * Truncates to whole seconds and then splits the value into h:mm:ss, padding each part below
     * 10 with a zero. For example, 3725500 ms gives 3725 s, which is 1 h with 125 s left, which is
     * 2 min with 5 s left, so the result is "01:02:05". Hours of 100 or more print with three
     * digits.
     */
    private String formatSeconds(long time) {
        long seconds = time / 1000;
        long hours = seconds / 3600;
        seconds -= (3600 * hours);

        long minutes = seconds / 60;
        seconds -= (60 * minutes);

        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Cancelling, unlike the buttons, also pops the current screen if it is a PuzzleFragment, so
     * the finished puzzle is not shown again.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            Fragment fragment = mainActivity.getCurrentFragment();
            if(fragment != null && fragment instanceof PuzzleFragment) {
                mainActivity.popBackStack();
            }
        }
    }
}
