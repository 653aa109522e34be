/*
 * Card showing one Picture in a list: a title plus an image loaded through Picasso, with a
 * progress bar visible until the load ends. Loading needs a measured size. If the card already has
 * one, bind fills in at once; otherwise registerMeasure waits for a layout pass, and its listener
 * removes itself before calling fillInData. mModel is shared between bind and the Picasso
 * callbacks, and mIsLoaded reports whether the latest load succeeded.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.lorberex.android.core.bindable.IBindableListItemView;
import com.lorberex.android.core.debugging.LogcatHelper;
import com.lorberex.android.core.ui.views.text.LorbeRexTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.models.Picture;

public class PuzzleTypeView extends CardView implements IBindableListItemView<Picture> {


	ImageView mImgSrc;

	ProgressBar mPrgLoading;

	LorbeRexTextView mTxtTitle;

	FrameLayout frm_image;

	private static final String TAG = "puzzle_type";


	private Picture mModel;
	/**
	 * False from the start of each fillInData run until a Picasso success callback, and stays
	 * false after an error.
	 */
	private boolean mIsLoaded = false;


	public PuzzleTypeView(final Context context) {
		super(context);
	}


	public PuzzleTypeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}


	public PuzzleTypeView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor preview no injection or measuring is done, so the view fields stay
		// null there.
		if (!isInEditMode()) {
			ButterKnife.inject(this);
			mPrgLoading.setVisibility(VISIBLE);
			registerMeasure();
		}
	}


	private void registerMeasure() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Layout passes that leave the card at zero width or height are ignored, and the
				// listener stays registered until a real size arrives.
				if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
					// removeOnGlobalLayoutListener exists only from API 16, so older devices use
					// the deprecated name.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					else {
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
					onMeasured();
				}
			}
		});
	}


	private void onMeasured() {
		fillInData();
	}


	private void fillInData() {
		if (mModel != null) {
			mPrgLoading.setVisibility(VISIBLE);
			mIsLoaded = false;
			frm_image.setVisibility(VISIBLE);
			// No load starts until the image view itself has a size, because that size drives the
			// resize below; until then the progress bar stays visible.
			if (mImgSrc.getMeasuredHeight() > 0 && mImgSrc.getMeasuredWidth() > 0) {
				if (mModel.getDrawableResourceId() != 0) {
					final Drawable drawableForResource = getContext().getResources().getDrawable(mModel.getDrawableResourceId());
					RequestCreator creator = Picasso.get().load(mModel.getDrawableResourceId());
					LogcatHelper.getInstance().d(TAG, "drawable width: " + drawableForResource.getIntrinsicWidth() + " height: " + drawableForResource.getIntrinsicHeight());
					// Scales down only. A 300x200 view with a 600x400 drawable gets resized to
					// 300x200 and center-cropped. A 200x100 drawable is loaded at its own size.
					if (mImgSrc.getMeasuredWidth() < drawableForResource.getIntrinsicWidth() || mImgSrc.getMeasuredHeight() < drawableForResource.getIntrinsicHeight()) {
						creator = creator.resize(mImgSrc.getMeasuredWidth(), mImgSrc.getMeasuredHeight()).centerCrop();
						LogcatHelper.getInstance().d(TAG, "width: " + mImgSrc.getMeasuredWidth() + " height: " + mImgSrc.getMeasuredHeight());
					}
					mImgSrc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					creator.into(mImgSrc, new Callback() {
						@Override
						public void onSuccess() {
							mPrgLoading.setVisibility(GONE);
							mIsLoaded = true;
						}


						@Override
						public void onError(Exception e) {
							mPrgLoading.setVisibility(GONE);
						}
					});
				}
				else if (mModel.getUri() != null) {
					mImgSrc.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// value changes roughly every 10 minutes
					final double cacheControl = Math.ceil(Calendar.getInstance().getTimeInMillis() / (10L * 60 * 1000));
					Picasso.get().load(mModel.getUri()).
							placeholder(R.drawable.white).
							into(mImgSrc, new Callback() {
						@Override
						public void onSuccess() {
							mPrgLoading.setVisibility(GONE);
							mModel.setCachedDrawable(mImgSrc.getDrawable());
							mIsLoaded = true;
						}


						@Override
						public void onError(Exception e) {
							mPrgLoading.setVisibility(GONE);
							mModel.setCachedDrawable(null);
						}
					});
				}
				else {
					// With neither a resource nor a URI, the image area is hidden and only the
					// title shows.
					frm_image.setVisibility(GONE);
				}
			}
		}
		else {
			mPrgLoading.setVisibility(GONE);
		}
		// The title is set whenever a model exists, even when the image was skipped for lack of a
		// size.
		if (mModel != null) {
			mTxtTitle.setText(mModel.getName());
		}
	}


	@Override
	public void bind(final Picture model, final int position) {
		mModel = model;
		// A recycled card that is already measured loads at once; a fresh card waits for its first
		// layout.
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
			fillInData();
		}
		else {
			registerMeasure();
		}
	}


	public boolean isLoaded() {
		return mIsLoaded;
	}
}
