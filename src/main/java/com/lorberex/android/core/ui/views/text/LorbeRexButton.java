package com.lorberex.android.core.ui.views.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that draws in the font file that its typeface_file_name attribute names in assets.
 */
public class LorbeRexButton extends Button {

    public LorbeRexButton(Context context) {
        super(context);
    }

    public LorbeRexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LorbeRexTextView.applyTypeface(this, attrs);
    }

    public LorbeRexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LorbeRexTextView.applyTypeface(this, attrs);
    }
}
