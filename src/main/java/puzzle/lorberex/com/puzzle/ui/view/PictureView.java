/*
 * A LinearLayout that takes a Picture model through the IBindableView contract. Its three
 * constructors just pass their arguments on to LinearLayout, and binding a model changes nothing
 * in the view, so any content comes from its layout.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorberex.android.core.bindable.IBindableView;

import puzzle.lorberex.com.puzzle.models.Picture;

public class PictureView extends LinearLayout implements IBindableView<Picture> {

    public PictureView(Context context) {
        super(context);

    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public void bind(Picture model) {

    }


}
