/*
 * Butter Knife view binder for SelectPieceCountFragment. inject finds each view by id in the
 * source, casts it to the field's type and stores it in the fragment's package-private fields.
 * findRequiredView fails with the quoted field description if the id is absent from the layout.
 * reset nulls the same four fields once the view is torn down.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.lorberex.android.core.ui.views.text.LorbeRexTextView;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;

public class SelectPieceCountFragment$$ViewInjector<T extends SelectPieceCountFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mPuzzleview = (PuzzleView) finder.castView((View) finder.findRequiredView(source, R.id.puzzleview, "field 'mPuzzleview'"), R.id.puzzleview, "field 'mPuzzleview'");
        target.mTxtPieces = (LorbeRexTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_pieces, "field 'mTxtPieces'"), R.id.txt_pieces, "field 'mTxtPieces'");
        target.mSkAmount = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sk_amount, "field 'mSkAmount'"), R.id.sk_amount, "field 'mSkAmount'");
        target.mBtnStart = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'"), R.id.btn_start, "field 'mBtnStart'");
    }

    @Override
    public void reset(T target) {
        // Called from the fragment's onDestroyView, so it keeps no views after they are destroyed.
        target.mPuzzleview = null;
        target.mTxtPieces = null;
        target.mSkAmount = null;
        target.mBtnStart = null;
    }
}
