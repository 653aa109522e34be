/*
 * Draws a copy of the background bitmap's alpha shape in translucent black before its own
 * background and children, shifted down and right by three density-scaled pixels and stretched to
 * the view's size. The shadow bitmap is rebuilt only when the background bitmap object changes.
 * Touches reach the shadow touch listeners first, in the order they were added, and the first one
 * to return true ends dispatch.
 */
package com.lorberex.android.core.ui.shadows.viewgroups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws a soft shadow in the shape of its background image behind it. Shadow
 * touch listeners see every touch before the view's own handling, beside any listener set with
 * setOnTouchListener; one that returns true consumes the touch.
 */
public class ShadowFrameLayout extends FrameLayout {

    private final List<OnTouchListener> mShadowTouchListeners = new ArrayList<>(1);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mShadowSource;
    private Bitmap mShadow;
    private float mShadowOffset;

    public ShadowFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Alpha 90 of 255 makes the shadow about 35% opaque black; the alpha-only bitmap is drawn
        // in this paint colour.
        mShadowPaint.setColor(Color.argb(90, 0, 0, 0));
        // 3 dp in pixels: on a density-2 screen the offset is 6 px.
        mShadowOffset = 3 * getResources().getDisplayMetrics().density;
    }

    public void addShadowTouchListener(OnTouchListener listener) {
        mShadowTouchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (OnTouchListener listener : mShadowTouchListeners) {
            if (listener.onTouch(this, event))
                return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) background).getBitmap();
            // Compared by identity, so extractAlpha runs once per background bitmap, not on every
            // frame.
            if (source != mShadowSource) {
                mShadowSource = source;
                mShadow = source.extractAlpha();
            }
            canvas.save();
            canvas.translate(mShadowOffset, mShadowOffset);
            canvas.scale((float) getWidth() / mShadow.getWidth(), (float) getHeight() / mShadow.getHeight());
            canvas.drawBitmap(mShadow, 0, 0, mShadowPaint);
            // Restoring before super.draw keeps the shift and scale off the background and the
            // children drawn on top.
            canvas.restore();
        }
        super.draw(canvas);
    }
}
