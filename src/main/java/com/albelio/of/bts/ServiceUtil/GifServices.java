/*
 * Plays an animated GIF as a live wallpaper: each engine decodes the file named by the static
 * fileName when it first becomes visible, then redraws one frame every 30 ms through a runnable
 * that reposts itself on the engine's handler. Visibility changes start and stop that loop, and
 * surface or engine teardown cancels any pending frame. fileName must be set before the wallpaper
 * first turns visible, because an engine reads it only while its movie is still null.
 */
package com.albelio.of.bts.ServiceUtil;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Live wallpaper that plays the GIF in fileName, which the viewer sets before the preview starts.
 */
public class GifServices extends WallpaperService {

    public static File fileName;

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    private class GifEngine extends Engine {
        private static final int FRAME_DELAY = 30;
        private final Handler handler = new Handler();
        private Movie movie;
        private long start;
        private boolean visible;

        private final Runnable drawFrame = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };

        private void draw() {
            // Removing any queued frame first keeps at most one frame pending, even when
            // onVisibilityChanged calls draw while a post is already waiting.
            handler.removeCallbacks(drawFrame);
            if (!visible || movie == null)
                return;
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // A duration of 0 would make the modulo below divide by zero, so such a GIF
                    // loops over 1000 ms; for example, with 2500 ms elapsed and a 1000 ms
                    // duration, the movie shows time 500.
                    int duration = movie.duration() > 0 ? movie.duration() : 1000;
                    movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
                    // The frame is stretched to fill the surface
                    canvas.save();
                    canvas.scale((float) canvas.getWidth() / movie.width(), (float) canvas.getHeight() / movie.height());
                    movie.draw(canvas, 0, 0);
                    canvas.restore();
                }
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            handler.postDelayed(drawFrame, FRAME_DELAY);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                if (movie == null && fileName != null)
                    movie = Movie.decodeFile(fileName.getAbsolutePath());
                // Resetting the start time makes playback restart from the first frame each time
                // the wallpaper becomes visible.
                start = SystemClock.uptimeMillis();
                draw();
            } else
                handler.removeCallbacks(drawFrame);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawFrame);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(drawFrame);
        }
    }
}
