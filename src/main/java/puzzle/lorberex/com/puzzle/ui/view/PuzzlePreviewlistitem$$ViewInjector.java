/*
 * Connects the preview card's view fields to views in its layout by id. inject looks up each id in
 * the source, fails through findRequiredView if one is missing, and casts the view to the field's
 * type; the quoted field name appears in the error. reset sets every field back to null, so the
 * target holds no views after unbinding.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lorberex.android.core.ui.views.text.AspectRatioImageView;
import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import puzzle.lorberex.com.puzzle.R;

/**
 * The target's fields are assigned directly, so they must stay non-private and in the same
 * package.
 */
public class PuzzlePreviewlistitem$$ViewInjector<T extends puzzle.lorberex.com.puzzle.ui.view.PuzzlePreviewlistitem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_src, "field 'mImgSrc'");
    target.mImgSrc = finder.castView(view, R.id.img_src, "field 'mImgSrc'");
    // The loading bar's id comes from a different R class than the other ids, so the layout must
    // use that id for it.
    view = finder.findRequiredView(source, com.puzzlemaniaces.puzzle.fantasy.R.id.prg_loading, "field 'mPrgLoading'");
    target.mPrgLoading = finder.castView(view, com.puzzlemaniaces.puzzle.fantasy.R.id.prg_loading, "field 'mPrgLoading'");
    view = finder.findRequiredView(source, R.id.img_lock, "field 'mImgLock'");
    target.mImgLock = finder.castView(view, R.id.img_lock, "field 'mImgLock'");
    view = finder.findRequiredView(source, R.id.txt_highscore, "field 'mTxtHighscore'");
    target.mTxtHighscore = finder.castView(view, R.id.txt_highscore, "field 'mTxtHighscore'");
    view = finder.findRequiredView(source, R.id.txt_times_solved, "field 'mTxtTimesSolved'");
    target.mTxtTimesSolved = finder.castView(view, R.id.txt_times_solved, "field 'mTxtTimesSolved'");
    view = finder.findRequiredView(source, R.id.lin_desc, "field 'mLinDesc'");
    target.mLinDesc = finder.castView(view, R.id.lin_desc, "field 'mLinDesc'");
    view = finder.findRequiredView(source, R.id.txt_stars, "field 'mTxtStars'");
    target.mTxtStars = finder.castView(view, R.id.txt_stars, "field 'mTxtStars'");
    view = finder.findRequiredView(source, R.id.lin_lock, "field 'mLinLock'");
    target.mLinLock = finder.castView(view, R.id.lin_lock, "field 'mLinLock'");
  }

  /**
   * Called when ButterKnife resets this target; after that, any use of these fields before
   * injecting again meets null.
   */
  @Override public void reset(T target) {
    target.mImgSrc = null;
    target.mPrgLoading = null;
    target.mImgLock = null;
    target.mTxtHighscore = null;
    target.mTxtTimesSolved = null;
    target.mLinDesc = null;
    target.mTxtStars = null;
    target.mLinLock = null;
  }
}
