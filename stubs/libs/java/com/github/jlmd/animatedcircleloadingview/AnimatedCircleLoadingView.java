// Stand-in for AnimatedCircleLoadingView (com.github.jlmd.animatedcircleloadingview): a plain indeterminate spinner.
package com.github.jlmd.animatedcircleloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The library's startIndeterminate, setPercent and stopOk methods are absent here.
 */
public class AnimatedCircleLoadingView extends ProgressBar {

    public AnimatedCircleLoadingView(Context context) {
        super(context);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
