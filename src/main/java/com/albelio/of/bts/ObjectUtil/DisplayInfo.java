/*
 * Reads the default display's pixel size once, when the object is built, and keeps the height and
 * width for later reads.
 */
package com.albelio.of.bts.ObjectUtil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.albelio.of.bts.Utility.Utility;

public class DisplayInfo {

    WindowManager wm;
    DisplayMetrics displaymetrics;
    int screen_height = 0;
    int screen_width = 0;

    public DisplayInfo(Context context) {
        getdisplayheightWidth(context);
    }

    void getdisplayheightWidth(Context context) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displaymetrics = new DisplayMetrics();
        // getMetrics fills the fresh DisplayMetrics in place; the stored values are a snapshot and
        // nothing here updates them if the screen later rotates or resizes.
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        screen_height = displaymetrics.heightPixels;
        screen_width = displaymetrics.widthPixels;
        Utility.Logger("Display", "Height : " + screen_height + " Width : " + screen_width);
    }

    public int getScreen_height() {
        return screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public float getHalfHeight() {
        // Integer division happens before widening to float, so an odd height such as 1921 gives
        // 960.0, not 960.5.
        return screen_height / 2;
    }

    public float getHalfWidth() {
        return screen_width / 2;
    }

}
