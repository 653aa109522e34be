/*
 * Sets a TextView's typeface from the asset font file named in its XML attributes, through the
 * shared cache; applyTypeface also serves LorbeRexButton and runs only from the constructors that
 * receive attributes.
 */
package com.lorberex.android.core.ui.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorberex.android.core.R;
import com.lorberex.android.core.ui.TypeFaceUtils;

/**
 * A TextView that draws in the font file that its typeface_file_name attribute names in assets.
 */
public class LorbeRexTextView extends TextView {

    public LorbeRexTextView(Context context) {
        super(context);
    }

    public LorbeRexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(this, attrs);
    }

    public LorbeRexTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(this, attrs);
    }

    static void applyTypeface(TextView view, AttributeSet attrs) {
        // In the layout editor's preview the asset font is skipped and the default face stays.
        if (view.isInEditMode())
            return;

        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.LorbeRexTextView);
        String fileName = a.getString(R.styleable.LorbeRexTextView_typeface_file_name);
        a.recycle();
        // Without the attribute the view keeps its default typeface.
        if (fileName != null)
            view.setTypeface(TypeFaceUtils.getInstance(view.getContext()).getTypeFaceByNameFromAssets(fileName));
    }
}
