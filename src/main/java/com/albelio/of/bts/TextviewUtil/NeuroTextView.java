package com.albelio.of.bts.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.albelio.of.bts.FontUtil.Font;

/**
 * Every constructor applies the Neuropol font, so views inflated from XML and views created
 * in code look the same.
 */
public class NeuroTextView extends AppCompatTextView
{
    public NeuroTextView(Context context) {
        super(context);
        setFont(context);
    }

    public NeuroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public NeuroTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont(context);
    }

    private void setFont(Context context)
    {
        setTypeface(Font.neuro_font(context));
    }

}
