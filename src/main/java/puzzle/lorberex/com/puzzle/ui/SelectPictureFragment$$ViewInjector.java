/*
 * Binds the grid view with id grd_pictures to the fragment's mGrdPictures when its layout is
 * injected, and clears that reference again on reset.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;

public class SelectPictureFragment$$ViewInjector<T extends SelectPictureFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the layout has no view with
        // this id.
        target.mGrdPictures = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.grd_pictures, "field 'mGrdPictures'"), R.id.grd_pictures, "field 'mGrdPictures'");
    }

    @Override
    public void reset(T target) {
        // Dropping the reference keeps the fragment from holding a destroyed view after
        // onDestroyView.
        target.mGrdPictures = null;
    }
}
