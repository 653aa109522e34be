/*
 * Binds the score dialog's nine views to the fragment's fields and clears them again. inject looks
 * up each id in source through the finder, which fails if a required view is absent, and then
 * casts the view to the field's type. reset sets every one of those fields back to null.
 */
package puzzle.lorberex.com.puzzle.ui;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;

/**
 * A class which acts as an injector for the views of {@link puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment}.
 */
public class PuzzleScoreDialogFragment$$ViewInjector<T extends puzzle.lorberex.com.puzzle.ui.PuzzleScoreDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * In each call, the trailing string only names the field in the error raised when that id is
   * missing from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mImgStar1 = finder.castView(finder.findRequiredView(source, R.id.img_star_1, "field 'mImgStar1'"), R.id.img_star_1, "field 'mImgStar1'");
    target.mImgStar2 = finder.castView(finder.findRequiredView(source, R.id.img_star_2, "field 'mImgStar2'"), R.id.img_star_2, "field 'mImgStar2'");
    target.mImgStar3 = finder.castView(finder.findRequiredView(source, R.id.img_star_3, "field 'mImgStar3'"), R.id.img_star_3, "field 'mImgStar3'");
    target.mTxtTime = finder.castView(finder.findRequiredView(source, R.id.txt_time, "field 'mTxtTime'"), R.id.txt_time, "field 'mTxtTime'");
    target.mTxtPoints = finder.castView(finder.findRequiredView(source, R.id.txt_points, "field 'mTxtPoints'"), R.id.txt_points, "field 'mTxtPoints'");
    // The ids of the three navigation buttons differ from their field names: pictures is bound to
    // the overview id and again to the reload id.
    target.mBtnPictures = finder.castView(finder.findRequiredView(source, R.id.btn_score_overview, "field 'mBtnPictures'"), R.id.btn_score_overview, "field 'mBtnPictures'");
    target.mBtnAgain = finder.castView(finder.findRequiredView(source, R.id.btn_score_reload, "field 'mBtnAgain'"), R.id.btn_score_reload, "field 'mBtnAgain'");
    target.mBtnNext = finder.castView(finder.findRequiredView(source, R.id.btn_score_next, "field 'mBtnNext'"), R.id.btn_score_next, "field 'mBtnNext'");
    target.mBtnShareScore = finder.castView(finder.findRequiredView(source, R.id.btn_score_share, "field 'mBtnShareScore'"), R.id.btn_score_share, "field 'mBtnShareScore'");
  }

  /**
   * This method must null exactly the fields that inject sets, so that no bound view is still held
   * after the layout is released.
   */
  @Override public void reset(T target) {
    target.mImgStar1 = null;
    target.mImgStar2 = null;
    target.mImgStar3 = null;
    target.mTxtTime = null;
    target.mTxtPoints = null;
    target.mBtnPictures = null;
    target.mBtnAgain = null;
    target.mBtnNext = null;
    target.mBtnShareScore = null;
  }
}
