/*
 * Binds the view with id puzzle to mPuzzleView when ButterKnife.inject runs; a layout without that
 * id makes findRequiredView fail, and reset nulls the field.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;

public class PuzzleFragment$$ViewInjector<T extends PuzzleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.puzzle, "field 'mPuzzleView'");
    target.mPuzzleView = finder.castView(view, R.id.puzzle, "field 'mPuzzleView'");
  }

  @Override public void reset(T target) {
    target.mPuzzleView = null;
  }
}
