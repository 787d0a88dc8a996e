package com.albelio.of.bts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the stub backend, then the launcher activity that the manifest names, under
 * Robolectric. Prints the texts on screen and writes target/screen.png. Run by name only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        final Activity activity = controller.get();
        // The sign-in, the category tabs and the home feed arrive from the stub backend.
        waitUntil(() -> {
            ViewPager pager = activity.findViewById(R.id.view_pager_base);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1
                    && activity.findViewById(R.id.recycler_view_premium) != null;
        });
        // Then the thumbnails of the visible premium and trending rows.
        waitUntil(() -> thumbnailsLoaded(activity.findViewById(R.id.recycler_view_premium))
                && thumbnailsLoaded(activity.findViewById(R.id.recycler_view_trending)));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On screen: " + texts(activity));
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    /** Whether Glide has finished the picture of every row the list shows. */
    private static boolean thumbnailsLoaded(RecyclerView list) {
        if (list == null) return false;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object request = list.getChildAt(i).findViewById(R.id.image_wallpaper).getTag();
            if (!(request instanceof Request) || !((Request) request).isComplete()) return false;
        }
        return true;
    }
}
