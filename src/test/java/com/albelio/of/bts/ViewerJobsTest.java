/*
 * Drives the wallpaper viewer activity under Robolectric against the stub backend. Each test opens
 * the viewer with a WallpaperObject taken from the home feed and clicks one of its layouts. It
 * then waits for the asynchronous result to show up as a toast, a dialog or a started activity,
 * and checks the screen, the local database, external storage and the server counts read back
 * through the feed. Two shadows cover WallpaperManager and Movie; they keep what they receive in
 * static collections, so the tests that use them clear those first.
 */
package com.albelio.of.bts;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.ServiceUtil.GifServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper viewer's jobs: counts, download, share, set as wallpaper, the GIF live wallpaper,
 * like / dislike and favourites, against the stub backend.
 */
public class ViewerJobsTest extends AppTestSupport {

    /**
     * Matched only as a prefix with startsWith, so any text the completion toast adds after these
     * words still counts.
     */
    private static final String COMPLETE = "The download is complete";

    @Test
    public void viewerShowsCountsInShortForm() throws Exception {
        WallpaperViewer viewer = open(fromHome("1"));
        // Label order is title, likes, dislikes, downloads; only the download counter is checked
        // in short form, here "1.5K".
        assertEquals(Arrays.asList("Jin Blue", "12", "1", "1.5K"), Arrays.asList(text(viewer, R.id.txt_menu),
                text(viewer, R.id.txt_like), text(viewer, R.id.txt_dislike), text(viewer, R.id.txt_download_counter)));
        // A wallpaper opened from the home feed must not offer the delete row.
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_delete).getVisibility());
    }

    @Test
    public void downloadSavesRecordsCountsAndScans() throws Exception {
        // Precondition for the whole test: without writable external storage the download could
        // only fail, and the wait below would time out instead of failing here.
        assertTrue(Environment.getExternalStorageDirectory().canWrite());
        final WallpaperViewer viewer = open(fromHome("1"));
        final ProgressBar progress = viewer.findViewById(R.id.progressBar);
        viewer.findViewById(R.id.layout_download).performClick();
        // Both checks run before any waiting, so the click must show the progress bar and the
        // toast at once.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(COMPLETE));
        // After completion the bar is left at 100 and then hidden.
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());

        // The file lands in the "BTS Wallpapers" folder under the picture's own name, byte for
        // byte what the stub served.
        File file = new File(Environment.getExternalStorageDirectory(), "BTS Wallpapers/jin_blue.png");
        assertArrayEquals(picture("jin_blue.png"), Files.readAllBytes(file.toPath()));
        // RETRIEVE reads back every saved row, so exactly one row means one record for this one
        // download.
        List<Object> rows = new Management(app()).getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE));
        assertEquals(1, rows.size());
        WallpaperObject row = (WallpaperObject) rows.get(0);
        // The stored link is the absolute local path of the saved file, not the server address.
        assertEquals(Arrays.asList("Jin Blue", "Jin", file.getAbsolutePath()), Arrays.asList(row.getTitle(), row.getType(), row.getLink()));

        // The download count reaches the server only through queued work, so it is run before the
        // feed is read again and its tagline compared.
        runQueuedWork();
        assertEquals("1501", fromHome("1").getTagline());
        boolean scanned = false;
        // The media scan is broadcast for the folder that holds the file, not for the file itself,
        // so the parent's Uri is compared.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && Uri.fromFile(file.getParentFile()).equals(broadcast.getData());
        assertTrue(scanned);
    }

    @Test
    public void downloadErrorsAreToastedAndNothingRecorded() throws Exception {
        // The stub has no picture by this name, so its picture request answers 404, and the
        // failure toast must quote that code.
        WallpaperViewer viewer = open(fromHome("2").setImage("missing.png"));
        viewer.findViewById(R.id.layout_download).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertTrue(new Management(app()).getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE)).isEmpty());
        // A failed download queues no counter job, so the server count stays as it was.
        assertTrue(app().getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());

        // With the network off the check follows the click with no wait, so the viewer must refuse
        // before making any request.
        networkOff();
        viewer.findViewById(R.id.layout_download).performClick();
        assertEquals(app().getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsThenSendsThroughFileProviderAndALaterDownloadOnlySaves() throws Exception {
        WallpaperViewer viewer = open(fromHome("1"));
        viewer.findViewById(R.id.layout_share).performClick();
        // Sharing first downloads the file, so the test waits until the share activity has been
        // started.
        waitUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertSharedContentUri(shadowOf(viewer).getNextStartedActivity());
        // Sharing must finish without opening any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The toast is cleared so the wait below can only match a toast from this second click.
        ShadowToast.reset();
        viewer.findViewById(R.id.layout_download).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(COMPLETE));
        // The second download only saves the file; it must not start the share activity again.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Robolectric 4.18.1's ShadowWallpaperManager names an Android 16 class, so WallpaperManager
     * cannot even load on SDK 35: this shadow takes its place and records the bitmaps set.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpapers {
        /**
         * Keyed by the which flag passed in, so a second call for the same flag keeps only its
         * last bitmap; the map is static and outlives a test, which is why tests clear it first.
         */
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set.put(which, bitmap);
            return 1;
        }
    }

    @Test
    @Config(shadows = ShadowWallpapers.class)
    public void setAsWallpaperThroughSheetAndGifOpensLiveChooser() throws Exception {
        // Cleared because the static map keeps bitmaps from any earlier test run in the same
        // process.
        ShadowWallpapers.set.clear();
        WallpaperViewer viewer = open(fromHome("1"));
        viewer.findViewById(R.id.layout_wallpaper).performClick();
        // The sheet appears only once the picture has been fetched, hence the wait for a
        // BottomSheetDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_lock).performClick();
        // Choosing lock screen must set only FLAG_LOCK, with no call for the home screen.
        assertEquals(Collections.singleton(WallpaperManager.FLAG_LOCK), ShadowWallpapers.set.keySet());
        assertEquals(64, ShadowWallpapers.set.get(WallpaperManager.FLAG_LOCK).getWidth());
        // The sheet closes itself after a choice.
        assertFalse(sheet.isShowing());

        WallpaperViewer gif = open(fromHome("10"));
        gif.findViewById(R.id.layout_wallpaper).performClick();
        // The wait must skip the first sheet, still the latest dialog until the GIF's own sheet
        // opens.
        waitUntil(() -> ShadowDialog.getLatestDialog() != sheet);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_both).performClick();
        // For a GIF the viewer sets no bitmap; choosing both screens opens the system's
        // live-wallpaper chooser aimed at GifServices.
        Intent chooser = shadowOf(gif).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app(), GifServices.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The GIF is handed to the service through the static GifServices.fileName, which must
        // hold the downloaded bytes.
        assertArrayEquals(picture("jungkook_flash.gif"), Files.readAllBytes(GifServices.fileName.toPath()));
    }

    /**
     * Robolectric has no GIF decoder behind android.graphics.Movie (its natives return nothing), so
     * this shadow stands in for them: it accepts a GIF stream and records the frame times asked for.
     */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Static and shared across tests, so the GIF test clears it before starting the engine.
         */
        static final List<Integer> times = new ArrayList<>();

        @Implementation
        protected static Movie nativeDecodeStream(InputStream in) throws IOException {
            // Only the first four bytes are read and compared with the GIF signature; any other
            // stream gives null, as a failed decode would.
            byte[] head = new byte[4];
            // The Movie is built through the constructor that takes a long, reached by reflection.
            return in.read(head) == 4 && new String(head, "US-ASCII").equals("GIF8")
                    ? ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L)) : null;
        }

        @Implementation
        protected boolean setTime(int time) {
            // Each frame time the engine asks for is recorded and accepted.
            times.add(time);
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowGifMovie.class)
    public void gifServicePlaysTheChosenGif() throws Exception {
        // The viewer hands the downloaded file over through GifServices.fileName.
        File gif = new File(Environment.getExternalStorageDirectory(), "jungkook_flash.gif");
        Files.write(gif.toPath(), picture("jungkook_flash.gif"));
        // Set before the service is built so the engine it creates reads this file.
        GifServices.fileName = gif;
        ShadowGifMovie.times.clear();
        WallpaperService.Engine engine = Robolectric.buildService(GifServices.class).create().get().onCreateEngine();
        // What the system does once the engine's surface is created.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // Becoming visible starts the frame loop.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // 60 ms of idle time yields frames at 0, 30 and 60, so the engine draws at once and then
        // every 30 ms: 60 / 30 = 2 steps plus the first frame gives 3.
        assertEquals(Arrays.asList(0, 30, 60), ShadowGifMovie.times);

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After hiding, 100 more ms add no frame, so the count stays at 3.
        assertEquals(3, ShadowGifMovie.times.size());
    }

    @Test
    public void likeDislikeAndFavouriteNeedLogin() throws Exception {
        WallpaperViewer viewer = open(fromHome("1"));
        String loginRequired = app().getString(R.string.login_required);
        for (int id : new int[]{R.id.layout_like, R.id.layout_dislike, R.id.layout_favourite}) {
            // Cleared before each click so every check sees only that click's toast.
            ShadowToast.reset();
            viewer.findViewById(id).performClick();
            assertEquals(loginRequired, ShadowToast.getTextOfLatestToast());
        }
        // Without login the labels keep 12 and 1.
        assertEquals(Arrays.asList("12", "1"), Arrays.asList(text(viewer, R.id.txt_like), text(viewer, R.id.txt_dislike)));
        // No counter job is queued either, so the server counts stay as they were.
        assertTrue(app().getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }

    @Test
    public void likeAndDislikeRaiseLabelAndServerCount() throws Exception {
        // Signing in first is what lets these clicks through, unlike the test above.
        signIn();
        WallpaperViewer viewer = open(fromHome("1"));
        viewer.findViewById(R.id.layout_like).performClick();
        viewer.findViewById(R.id.layout_dislike).performClick();
        // Each label rises by one at once, 12 to 13 and 1 to 2, before any queued work runs.
        assertEquals(Arrays.asList("13", "2"), Arrays.asList(text(viewer, R.id.txt_like), text(viewer, R.id.txt_dislike)));
        // Only after the queued work runs do the server counts, read back through the feed, match
        // the labels.
        runQueuedWork();
        WallpaperObject after = fromHome("1");
        assertEquals(Arrays.asList("13", "2"), Arrays.asList(after.getLikeCount(), after.getDislikeCount()));
    }

    @Test
    public void addToFavouritesToastsServerMessage() throws Exception {
        signIn();
        WallpaperViewer viewer = open(fromHome("4"));
        viewer.findViewById(R.id.layout_favourite).performClick();
        // The toast quotes the server's message; the second click on the same wallpaper must draw
        // "Already in favourites", so the server keeps the first one. showedToast accepts any
        // toast shown, not only the latest.
        waitUntil(() -> ShadowToast.showedToast("Added to favourites"));
        viewer.findViewById(R.id.layout_favourite).performClick();
        waitUntil(() -> ShadowToast.showedToast("Already in favourites"));
    }

    private static WallpaperViewer open(WallpaperObject wallpaper) {
        // The viewer reads its wallpaper from the intent under Constant.IntentKey.WALLPAPER.
        Intent intent = new Intent(app(), WallpaperViewer.class).putExtra(Constant.IntentKey.WALLPAPER, wallpaper);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready to click.
        return Robolectric.buildActivity(WallpaperViewer.class, intent).setup().get();
    }

    private static void assertSharedContentUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content Uri under the app's provider authority, ending in the
        // shared file's name, not a file Uri.
        assertEquals("content", uri.getScheme());
        assertEquals("com.albelio.of.bts.provider", uri.getAuthority());
        assertEquals("jin_blue.png", uri.getLastPathSegment());
    }

    private static byte[] picture(String name) throws IOException {
        // Loaded from the pictures folder beside StubServer on the class path, the same place the
        // stub serves pictures from, so the bytes can be compared directly.
        try (InputStream in = StubServer.class.getResourceAsStream("pictures/" + name)) {
            return in.readAllBytes();
        }
    }

    private static String text(WallpaperViewer viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }
}
