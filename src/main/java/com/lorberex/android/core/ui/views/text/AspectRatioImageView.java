/*
 * Sizes an ImageView from its layout attributes: after normal measuring, when enabled, the
 * non-dominant side is recomputed from the dominant one and the ratio, so a 400 px wide view with
 * ratio 0.75 and width dominant is 300 px tall. The saturation and brightness setters share one
 * colour filter, which is rebuilt from both values on every change.
 */
package com.lorberex.android.core.ui.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorberex.android.core.R;

/**
 * An ImageView whose free side follows the dominant one by aspectRatio (free = dominant * ratio),
 * and whose image can be drawn desaturated and brightened.
 */
public class AspectRatioImageView extends ImageView {

    /**
     * A dominantMeasurement of 0 keeps the width; any other value keeps the height.
     */
    private static final int DOMINANT_WIDTH = 0;

    private float mAspectRatio = 1f;
    private boolean mAspectRatioEnabled = false;
    private int mDominantMeasurement = DOMINANT_WIDTH;

    private float mSaturation = 1f;
    private float mBrightness = 0f;

    public AspectRatioImageView(Context context) {
        // Built in code without attributes, the view keeps the ratio logic off.
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        mAspectRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, mAspectRatio);
        mAspectRatioEnabled = a.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, mAspectRatioEnabled);
        mDominantMeasurement = a.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, mDominantMeasurement);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the dominant side has been measured before it is read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatioEnabled) {
            if (mDominantMeasurement == DOMINANT_WIDTH) {
                // The cast truncates: width 333 and ratio 0.5 give height 166.
                setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * mAspectRatio));
            } else {
                setMeasuredDimension((int) (getMeasuredHeight() * mAspectRatio), getMeasuredHeight());
            }
        }
    }

    /**
     * 0 draws the image grey, 1 as it is.
     */
    public void setSaturation(float saturation) {
        mSaturation = saturation;
        updateColorFilter();
    }

    /**
     * Added to each colour channel (0 to 255); 0 leaves the image as it is.
     */
    public void setBrightness(float brightness) {
        mBrightness = brightness;
        updateColorFilter();
    }

    private void updateColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Desaturation is applied first, then postConcat adds the brightness offset to red, green
        // and blue and leaves alpha alone; saturation 0 and brightness 50 turn black (0,0,0) into
        // (50,50,50).
        matrix.setSaturation(mSaturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, mBrightness,
                0, 1, 0, 0, mBrightness,
                0, 0, 1, 0, mBrightness,
                0, 0, 0, 1, 0}));
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
