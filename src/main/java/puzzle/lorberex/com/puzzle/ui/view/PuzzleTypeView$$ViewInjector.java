/*
 * Binds the four child views that PuzzleTypeView needs. Each one is looked up by id in the
 * inflated layout, cast to the field's type and assigned; reset clears the same fields again.
 * ButterKnife.inject(this) in PuzzleTypeView.onFinishInflate runs inject, so these fields are set
 * before any bind or measuring code reads them.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import puzzle.lorberex.com.puzzle.R;

public class PuzzleTypeView$$ViewInjector<T extends PuzzleTypeView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so a
    // layout lacking any of these views cannot be injected.
    view = finder.findRequiredView(source, R.id.img_src, "field 'mImgSrc'");
    target.mImgSrc = (ImageView) finder.castView(view, R.id.img_src, "field 'mImgSrc'");
    view = finder.findRequiredView(source, com.puzzlemaniaces.puzzle.fantasy.R.id.prg_loading, "field 'mPrgLoading'");
    target.mPrgLoading = (ProgressBar) finder.castView(view, com.puzzlemaniaces.puzzle.fantasy.R.id.prg_loading, "field 'mPrgLoading'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = (LorbeRexTextView) finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.frm_image, "field 'frm_image'");
    target.frm_image = (FrameLayout) finder.castView(view, R.id.frm_image, "field 'frm_image'");
  }

  @Override public void reset(final T target) {
    target.mImgSrc = null;
    target.mPrgLoading = null;
    target.mTxtTitle = null;
    target.frm_image = null;
  }
}
