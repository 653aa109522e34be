/*
 * Binds the view with id btn_pause_resume to mBtnPauseResume when ButterKnife.inject runs;
 * findRequiredView fails if the inflated layout lacks that id, and reset nulls the field again.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;

public class PauseDialogFragment$$ViewInjector<T extends PauseDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_pause_resume, "field 'mBtnPauseResume'");
    target.mBtnPauseResume = finder.castView(view, R.id.btn_pause_resume, "field 'mBtnPauseResume'");
  }

  @Override public void reset(T target) {
    target.mBtnPauseResume = null;
  }
}
