/*
 * Binds the grid view with id grd_pictures_types to the fragment's mGrdPictures during layout
 * injection, and clears the reference on reset.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.R;

public class SelectPictureTypeFragment$$ViewInjector<T extends SelectPictureTypeFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The view must exist in the layout; findRequiredView reports an error naming mGrdPictures
        // when it is missing.
        target.mGrdPictures = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.grd_pictures_types, "field 'mGrdPictures'"), R.id.grd_pictures_types, "field 'mGrdPictures'");
    }

    @Override
    public void reset(T target) {
        // Called from the fragment's onDestroyView so the torn-down grid is not kept alive.
        target.mGrdPictures = null;
    }
}
