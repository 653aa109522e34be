/*
 * A card in a list of puzzles that shows the picture, the best time and the solve count, greyed
 * out with a lock while the player lacks the stars to open it. Injection runs on construction and
 * view lookup on inflation. The picture is loaded with Picasso at the image view's measured size,
 * so filling in data waits until the card has been laid out. That happens either through a
 * one-time layout listener or straight away in bind when a width is already known.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.lorberex.android.core.bindable.IBindableListItemView;
import com.lorberex.android.core.ui.views.text.AspectRatioImageView;
import com.lorberex.android.core.ui.views.text.LorbeRexTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class PuzzlePreviewlistitem extends CardView implements IBindableListItemView<PuzzleHighScore> {



    private PuzzleHighScore mModel;

    AspectRatioImageView mImgSrc;

    ProgressBar mPrgLoading;

    ImageView mImgLock;

    LorbeRexTextView mTxtHighscore;

    LorbeRexTextView mTxtTimesSolved;

    LinearLayout mLinDesc;

    LorbeRexTextView mTxtStars;

    LinearLayout mLinLock;
    /**
     * Snapshot of the player's stars taken in init; later changes are not seen by this view.
     */
    private int mStarsTotal = 0;
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;


    public PuzzlePreviewlistitem(Context context) {
        super(context);

    }

    public PuzzlePreviewlistitem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PuzzlePreviewlistitem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init(){
        ((ApplicationController)getContext().getApplicationContext()).inject(this);

        mStarsTotal = mPuzzleViewmodel.getStarTotal();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Skipped in the layout editor, where the injector and the bound views aren't set up.
        if(!isInEditMode()) {
            ButterKnife.inject(this);
            mPrgLoading.setVisibility(VISIBLE);
            registerMeasure();
        }
    }
    /**
     * Adds a global layout listener that removes itself on its first call and then fills in data;
     * the branch for API levels below 16 uses the older name of the removal method.
     */
    private void registerMeasure(){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure we call this only once
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                onMeasured();

            }
        });
    }
    private void onMeasured(){
        fillInData();
    }


    @Override
    public void bind(PuzzleHighScore model, int position) {
        mModel = model;
        // A zero width means no layout yet, so loading now would resize the image to an unmeasured
        // size; the listener waits for layout instead.
        if(getMeasuredWidth() != 0)
            fillInData();
        else
            registerMeasure();


    }

    /**
     * Starts the image load and sets the texts for the current model; with no model it just hides
     * the spinner. The Picasso callback hides the spinner on success or error, and on success it
     * applies the lock state again once the picture is in place.
     */
    private void fillInData(){

        if(mModel != null) {
            mPrgLoading.setVisibility(VISIBLE);

            Picasso.get().load(mModel.getPicture().getDrawableResourceId()).resize(mImgSrc.getMeasuredWidth(), mImgSrc.getMeasuredHeight()).centerCrop().into(mImgSrc, new Callback() {

                @Override
                public void onSuccess() {
                    mPrgLoading.setVisibility(GONE);
                    setLockState();
                }

                @Override
                public void onError(Exception e) {
                    mPrgLoading.setVisibility(GONE);
                }
            });


            // Best time label; for example, 3725400 ms shows as the label followed by 01:02:05.
            mTxtHighscore.setText(getContext().getString(R.string.select_picture_points) + " " + formatSeconds(mModel.getElapsedMs()));
            mTxtTimesSolved.setText(getContext().getString(R.string.select_picture_times_solved) + " " + mModel.getTimesSolved());

            setLockState();
        }
        else
            mPrgLoading.setVisibility(GONE);
    }

    private void animateUnlock(){

    }

    /**
     * Resets to the unlocked look first, so a view rebound to another model doesn't keep an
     * earlier lock. A puzzle is locked only if it needs more stars than the player has and has no
     * points. With 12 stars, 15 required and 0 points it shows "12 / 15" plus the stars label; any
     * points above 0 unlock it.
     */
    private void setLockState(){

        mImgSrc.setSaturation(1f);
        mImgSrc.setBrightness(0f);
        mLinDesc.setVisibility(VISIBLE);
        mImgLock.setVisibility(GONE);
        mLinLock.setVisibility(GONE);

        if(mModel.starsRequired() > mStarsTotal && mModel.getPoints() <= 0 ) {

            mImgSrc.setSaturation(0f);
            mImgSrc.setBrightness(180f);
            mLinLock.setVisibility(VISIBLE);
            mImgLock.setVisibility(VISIBLE);
            mImgSrc.invalidate();
            mLinDesc.setVisibility(GONE);
            mTxtStars.setText(mStarsTotal + " / " + mModel.starsRequired() + " " + getContext().getString(R.string.select_picture_stars));

        }
    }

    /**
     * Splits milliseconds into hh:mm:ss and pads each part below 10 with a zero. Leftover
     * milliseconds are dropped, and hours of 100 or more print all their digits.
     */
    private String formatSeconds(long milis){
        long seconds = milis / 1000;
        long hours = seconds / 3600;
        seconds -= hours * 3600;
        long minutes = seconds / 60;
        seconds -= minutes * 60;

        return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending load so its callback doesn't update a view that has left the window.
        Picasso.get().cancelRequest(mImgSrc);
    }
}
