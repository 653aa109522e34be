/*
 * Binds the start screen's button and puzzle view from the inflated layout into a StartFragment's
 * fields, failing if either id is missing, and clears both fields again on reset.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;

public class StartFragment$$ViewInjector<T extends StartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = (Button) finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view = finder.findRequiredView(source, R.id.puzzle, "field 'mPuzzle'");
    target.mPuzzle = (PuzzleView) finder.castView(view, R.id.puzzle, "field 'mPuzzle'");
  }

  /**
   * Nulling both fields leaves the fragment holding no view references after reset.
   */
  @Override public void reset(T target) {
    target.mBtnStart = null;
    target.mPuzzle = null;
  }
}
