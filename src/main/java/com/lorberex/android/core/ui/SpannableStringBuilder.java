/*
 * Applies spans to one SpannableString in place through chained calls and hands that same object
 * back from build. The typeface and color setters cover the whole current text.
 */
package com.lorberex.android.core.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorberex.android.core.ui.views.text.TypefaceSpan;

/**
 * Due to the name of this class, provide you fast builder instance to build SpannedStrings
 */
public class SpannableStringBuilder {
    private Context mContext;
    private SpannableString mInput;

    public SpannableStringBuilder(Context context, SpannableString sstr){
        mContext = context;
        mInput = sstr;
    }

    public SpannableStringBuilder(Context context, CharSequence charSequence){
        mContext = context;
        mInput = new SpannableString(charSequence);
    }

    public SpannableStringBuilder setSpan(Object what, int start, int end, int flags){
        // an end of -1 means up to the end of the input
        end = end == -1 ? mInput.length() : end;
        mInput.setSpan(what, start, end, flags);
        return this;
    }

    public SpannableStringBuilder setTypeface(Typeface typeface){
        // Inclusive on both edges, so text inserted at either end of the span also takes the
        // typeface.
        return setSpan(new TypefaceSpan(typeface), 0, mInput.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public SpannableStringBuilder setTypeface(int fontResId){
        // The string resource supplies a font name, which TypeFaceUtils turns into a typeface
        // loaded from assets.
        return setTypeface(TypeFaceUtils.getInstance(mContext).getTypeFaceByNameFromAssets(mContext.getString(fontResId)));
    }

    public SpannableStringBuilder setColor(int color){
        setSpan(new ForegroundColorSpan(color), 0, mInput.length(), 0);
        return this;
    }

    public SpannableString build(){
        // The same instance is returned, so further calls on this builder still change it.
        return mInput;
    }

}
