package com.albelio.of.bts;

import android.app.Application;

import com.project.pushnotify.PushNotification;

/**
 * Sets the crash handler and starts the purchase-code check when the app starts.
 */
public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new ThreadHandeling());
        PushNotification.InitializeNotification(this);
    }
}
