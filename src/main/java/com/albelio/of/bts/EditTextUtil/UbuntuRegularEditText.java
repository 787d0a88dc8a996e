/*
 * An AppCompatEditText that applies the typeface from Font.ubuntu_regular_font in each of its
 * three constructors, so the font is set whether the view is built in code or inflated from XML,
 * with or without a default style.
 */
package com.albelio.of.bts.EditTextUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.albelio.of.bts.FontUtil.Font;

public class UbuntuRegularEditText extends AppCompatEditText
{
    public UbuntuRegularEditText(Context context) {
        super(context);
        setFont(context);
    }

    public UbuntuRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public UbuntuRegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }

    private void setFont(Context context)
    {
        setTypeface(Font.ubuntu_regular_font(context));
    }

}
