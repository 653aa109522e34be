/*
 * Finds the required txt_time view in the inflated layout and assigns it to
 * TimeActionview.mTxtTime, failing when the id is missing; reset sets the field back to null.
 * TimeActionview runs this from onFinishInflate.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import puzzle.lorberex.com.puzzle.R;

public class TimeActionview$$ViewInjector<T extends TimeActionview> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'");
    target.mTxtTime = (LorbeRexTextView) finder.castView(view, R.id.txt_time, "field 'mTxtTime'");
  }

  @Override public void reset(final T target) {
    target.mTxtTime = null;
  }
}
