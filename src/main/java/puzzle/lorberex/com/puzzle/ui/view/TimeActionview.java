/*
 * Linear layout that shows a time string in its text view. Each constructor creates a Handler on
 * the thread that builds the view. bind posts the text update to that handler, so callers on other
 * threads can pass new text while the change itself runs on that thread's looper.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorberex.android.core.bindable.IBindableView;
import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

public class TimeActionview extends LinearLayout implements IBindableView<String> {


	LorbeRexTextView mTxtTime;

	private Handler mHandler;


	public TimeActionview(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	private void init() {
		mHandler = new Handler();
	}


	public TimeActionview(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public TimeActionview(final Context context) {
		super(context);
		init();
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
	}


	@Override
	public void bind(final String model) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mTxtTime.setText(model);
			}
		});

	}
}
