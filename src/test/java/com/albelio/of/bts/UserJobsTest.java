/*
 * Drives each signed-in screen through its real views and checks the results through toasts,
 * started intents, shown texts and counts read back from the backend. The helpers build an Intent
 * carrying a WallpaperObject, add a favourite from the viewer's button and click a list row. An
 * intent captured with getNextStartedActivity is then used to build the next activity, so each
 * test walks the path a user would take between screens. Several tests pause and resume a
 * controller to make a screen reload on return, and switch the network off to reach the offline
 * branches.
 */
package com.albelio.of.bts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.albelio.of.bts.ActivityUtil.AddComment;
import com.albelio.of.bts.ActivityUtil.BaseActivity;
import com.albelio.of.bts.ActivityUtil.ListOfComments;
import com.albelio.of.bts.ActivityUtil.OnBoarding;
import com.albelio.of.bts.ActivityUtil.Search;
import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's screens: Favourites, OnBoarding, comments, Downloads, Search and Setting,
 * each driven through its real views against the stub backend.
 */
public class UserJobsTest extends AppTestSupport {

    /**
     * Only id, title and type are set; the screens built from this Intent read the wallpaper from
     * the WALLPAPER extra.
     */
    private static Intent withWallpaper(Class<?> screen, String id, String title) {
        WallpaperObject wallpaper = new WallpaperObject().setId(id).setTitle(title).setType("Jin");
        return new Intent(app(), screen).putExtra(Constant.IntentKey.WALLPAPER, wallpaper);
    }

    /** Adds a favourite as the viewer's favourite button does. */
    private static void favourite(String id, String title) throws Exception {
        // Resetting first makes the wait match this call's toast and not one left from an earlier
        // favourite.
        ShadowToast.reset();
        WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class, withWallpaper(WallpaperViewer.class, id, title)).setup().get();
        viewer.findViewById(R.id.layout_favourite).performClick();
        waitUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getChildAt indexes the rows currently laid out, so the row clicked must be on screen.
     */
    private static void clickRow(android.app.Activity activity, int list, int row) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(row).performClick();
    }

    @Test
    public void favouritesListAndDeletingOneRefreshesIt() throws Exception {
        BaseActivity base = signIn();
        favourite("4", "Suga Purple");
        favourite("1", "Jin Blue");
        base.findViewById(R.id.layout_favourite).performClick();
        waitUntil(() -> texts(base).containsAll(Arrays.asList("Favourites", "Suga Purple", "Jin Blue")));

        // Favourite 2 holds wallpaper 1: the viewer's Like counts for the wallpaper.
        clickRow(base, R.id.recycler_view_favourite, 1);
        Intent open = shadowOf(base).getNextStartedActivity();
        WallpaperObject chosen = open.getParcelableExtra(Constant.IntentKey.WALLPAPER);
        assertEquals(Constant.ImportantMessages.FAVOURITE, chosen.getType());
        // Row 1 opens favourite 2, whose article id 1 is the wallpaper, and its type is set to the
        // favourite marker.
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(chosen.getId(), chosen.getArticleId()));
        WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class, open).setup().get();
        viewer.findViewById(R.id.layout_like).performClick();
        // The queued like request has to run before the count is read; wallpaper 1 is then
        // expected to report 13 likes.
        runQueuedWork();
        assertEquals("13", fromHome("1").getLikeCount());

        viewer.findViewById(R.id.layout_delete).performClick();
        // Deleting a favourite finishes the viewer and shows its toast.
        waitUntil(viewer::isFinishing);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // FavouriteCallback reloads the open tab from the backend.
        waitUntil(() -> texts(base).contains("Suga Purple") && !texts(base).contains("Jin Blue"));
        // Once the tab is left, nothing holds on to its list.
        base.findViewById(R.id.layout_setting).performClick();
        // The favourite callback is held statically on Constant, and leaving the tab must clear
        // it.
        waitUntil(() -> Constant.getFavouriteCallback() == null);
    }

    @Test
    public void onBoardingSignsInAfterWhichFavouritesOpen() throws Exception {
        networkOff();
        BaseActivity offline = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitUntil(() -> true);
        // With no user signed in, the favourite tab opens OnBoarding instead of the list.
        offline.findViewById(R.id.layout_favourite).performClick();
        Intent onBoarding = shadowOf(offline).getNextStartedActivity();
        assertEquals(OnBoarding.class.getName(), onBoarding.getComponent().getClassName());

        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reconnects by giving the ConnectivityManager shadow a connected Wi-Fi network before
        // OnBoarding is built.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        OnBoarding screen = Robolectric.buildActivity(OnBoarding.class, onBoarding).setup().get();
        screen.findViewById(R.id.txt_sign_in).performClick();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), back.getComponent().getClassName());
        // The sign-in returns to BaseActivity with FLAG_ACTIVITY_CLEAR_TOP set, and OnBoarding
        // finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, back).setup().get();
        waitUntil(AppTestSupport::signedIn);
        settle();
        base.findViewById(R.id.layout_favourite).performClick();
        // Once signed in, the tab opens in place and starts no activity.
        assertNull(shadowOf(base).getNextStartedActivity());
        // The new user has no favourites: the tab shows its placeholder.
        waitUntil(() -> texts(base).containsAll(Arrays.asList("Favourites", "No favourites")));
    }

    @Test
    public void commentsListEmptyNoInternetOnReturnAndAddNeedsLogin() throws Exception {
        ActivityController<ListOfComments> controller = Robolectric.buildActivity(ListOfComments.class,
                withWallpaper(ListOfComments.class, "1", "Jin Blue")).setup();
        ListOfComments comments = controller.get();
        waitUntil(() -> texts(comments).containsAll(Arrays.asList("Calm blue, I like it", "Nice for the night")));
        comments.findViewById(R.id.image_share).performClick();
        // Without sign-in, the add-comment button only toasts and starts nothing.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(comments).getNextStartedActivity());

        ListOfComments none = Robolectric.buildActivity(ListOfComments.class, withWallpaper(ListOfComments.class, "2", "Jin Red")).setup().get();
        // Wallpaper 2 has no comments, so the list shows its empty text.
        waitUntil(() -> texts(none).contains("No comments yet"));

        // Back from another screen, a progress row stands in for the comments until they reload.
        CountDownLatch reply = new CountDownLatch(1);
        // A task that waits on the latch is queued on AsyncTask's serial executor, so any work
        // queued behind it on that executor waits too, and the screen stays in its loading state
        // for the checks below.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        RecyclerView list = comments.findViewById(R.id.recycler_view_comment);
        try {
            // Pause then resume triggers the reload on return; idleFor then runs the main looper
            // for 100 ms.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A single child with no comment text means only the progress row is shown.
            assertEquals(1, list.getChildCount());
            assertFalse(texts(list).contains("Nice for the night"));
        } finally {
            // Counting down in finally releases the executor even when an assertion fails, so
            // later work queued on it is not left waiting.
            reply.countDown();
        }
        waitUntil(() -> texts(list).contains("Nice for the night"));

        networkOff();
        controller.pause().resume();
        // A return while offline replaces the comments with the no-internet text.
        waitUntil(() -> texts(comments).contains("No internet") && !texts(comments).contains("Nice for the night"));
    }

    @Test
    public void addCommentPostsAndTheListReloadsOnReturn() throws Exception {
        signIn();
        ActivityController<ListOfComments> controller = Robolectric.buildActivity(ListOfComments.class,
                withWallpaper(ListOfComments.class, "2", "Jin Red")).setup();
        ListOfComments comments = controller.get();
        waitUntil(() -> texts(comments).contains("No comments yet"));
        comments.findViewById(R.id.image_share).performClick();
        Intent open = shadowOf(comments).getNextStartedActivity();
        assertEquals(AddComment.class.getName(), open.getComponent().getClassName());

        AddComment add = Robolectric.buildActivity(AddComment.class, open).setup().get();
        add.findViewById(R.id.txt_submit).performClick();
        // An empty comment is refused with a toast, and the screen stays open.
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.txt_comment)).setText("Lovely red");
        add.findViewById(R.id.txt_submit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        // Resuming the list after AddComment finishes reloads it with the new comment.
        controller.pause().resume();
        waitUntil(() -> texts(comments).contains("Lovely red"));
    }

    @Test
    public void downloadsListOpenSetAndDelete() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity base = controller.get();
        settle();
        base.findViewById(R.id.layout_download).performClick();
        // With no downloads the tab shows its empty title and hint.
        waitUntil(() -> texts(base).containsAll(Arrays.asList("No wallpapers", "Wallpapers you download appear here.")));

        // The file is copied to the path stored as the row's link, so the viewer opened below has
        // a real picture to show.
        File file = new File(Environment.getExternalStorageDirectory(), "BTS Wallpapers/jin_blue.png");
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/stubserver/pictures/jin_blue.png")) {
            Files.copy(in, file.toPath());
        }
        Management management = new Management(base);
        management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.INSERT)
                .setName("Jin Blue").setLink(file.getAbsolutePath()).setCategory("Jin"));
        // The row is inserted straight into the table; the resume makes the tab read it.
        controller.pause().resume();
        waitUntil(() -> texts(base).contains("Jin Blue"));

        clickRow(base, R.id.recycler_view_download, 0);
        WallpaperViewer viewer = Robolectric.buildActivity(WallpaperViewer.class, shadowOf(base).getNextStartedActivity()).setup().get();
        // Set as wallpaper offers the lock / home / both sheet. (A choice is not clicked: under
        // Robolectric 4.18.1 WallpaperManager fails to load on SDK 35.)
        viewer.findViewById(R.id.layout_wallpaper).performClick();
        // The three choices are read from the latest dialog's root view.
        assertEquals(Arrays.asList("Lock screen", "Home screen", "Both"),
                texts(ShadowDialog.getLatestDialog().findViewById(R.id.layout_lock).getRootView()));

        viewer.findViewById(R.id.layout_delete).performClick();
        // Delete finishes the viewer at once and empties the downloads table.
        assertTrue(viewer.isFinishing());
        assertTrue(management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE)).isEmpty());
        controller.pause().resume();
        // Resuming after the delete brings back the empty state.
        waitUntil(() -> texts(base).contains("No wallpapers"));
    }

    @Test
    public void searchListsMatchesEmptyBoxToastsNoResultRow() throws Exception {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        RecyclerView grid = search.findViewById(R.id.recycler_view_wallpaper);
        EditText box = search.findViewById(R.id.edit_search);
        search.findViewById(R.id.image_search).performClick();
        assertEquals(Constant.ToastMessage.EMPTY_BOX, ShadowToast.getTextOfLatestToast());
        // The search button with an empty box toasts and leaves the grid empty.
        assertEquals(0, grid.getAdapter().getItemCount());

        box.setText("night");
        search.findViewById(R.id.image_search).performClick();
        // The query matches two wallpapers in this order, and row 1 is wallpaper 4.
        waitUntil(() -> texts(grid).equals(Arrays.asList("Jin Blue", "Suga Purple")));
        clickRow(search, R.id.recycler_view_wallpaper, 1);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(WallpaperViewer.class.getName(), open.getComponent().getClassName());
        assertEquals("4", ((WallpaperObject) open.getParcelableExtra(Constant.IntentKey.WALLPAPER)).getId());

        // The keyboard's search key searches too.
        box.setText("zzz");
        // The keyboard's search action runs the same search as the button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the grid shows a single row holding the no-data text.
        waitUntil(() -> texts(grid).contains(Constant.ToastMessage.NO_DATA));
    }

    @Test
    public void settingRowOpensThePrivacyPolicy() throws Exception {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        base.findViewById(R.id.layout_setting).performClick();
        waitUntil(() -> base.findViewById(R.id.layout_privacy_policy) != null);
        assertTrue(texts(base).containsAll(Arrays.asList("Setting", "Privacy Policy")));
        base.findViewById(R.id.layout_privacy_policy).performClick();
        Intent view = shadowOf(base).getNextStartedActivity();
        // The privacy row starts an ACTION_VIEW intent whose data is PRIVACY_URL.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Constant.ServerInformation.PRIVACY_URL), view.getData());
    }
}
