/*
 * Drives the app's home screens end to end against the stub backend: each test starts the launcher
 * activity through feed, finds fragments inside the content fragment, and checks adapter counts
 * and visible texts once the requests have finished. Connectivity is switched off and restored
 * through the shadow ConnectivityManager to reach the offline rows. One test points HOME_URL at a
 * local HttpServer to send error and oversized replies, then restores it. List screens opened by a
 * click are built by hand from the intent that the click started.
 */
package com.albelio.of.bts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albelio.of.bts.ActivityUtil.BaseActivity;
import com.albelio.of.bts.ActivityUtil.ListOfFeatureWallpapers;
import com.albelio.of.bts.ActivityUtil.ListOfWallpapers;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.FragmentUtil.Category;
import com.albelio.of.bts.FragmentUtil.Home;
import com.albelio.of.bts.ObjectUtil.CategoryObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 6: the home feed, the featured list, the "more" lists and the category tabs. The screen
 * is tall enough to show the feed's three rows at once.
 */
@Config(qualifiers = "h1000dp")
public class HomeJobsTest extends AppTestSupport {

    /**
     * Set by feed and used by first, moreGrid and the click tests, so feed must run first in each
     * test that reads it.
     */
    private BaseActivity activity;

    /**
     * Starts the launcher activity and waits until the home feed shows its rows and every request
     * is answered.
     */
    private Home feed() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The trending row exists only once the home reply is shown, so this wait marks the feed
        // as loaded before settle drains the remaining requests.
        waitUntil(() -> activity.findViewById(R.id.recycler_view_trending) != null);
        settle();
        return first(Home.class);
    }

    private <T> T first(Class<T> type) {
        // The home and category fragments are children of the fragment in fragment_content, so
        // that fragment must already be attached; the first instance of the requested type is
        // returned, and null means there is none.
        Fragment base = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        for (Fragment fragment : base.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    private static int count(View root, int id) {
        // Counts adapter items rather than laid-out children, so rows that are off screen still
        // count.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String text(int id) {
        return app().getString(id);
    }

    @Test
    public void homeFeedShowsFeaturedPremiumAndTrendingAndRefreshes() throws Exception {
        Home home = feed();
        View view = home.getView();
        assertEquals(3, ((ViewPager) view.findViewById(R.id.view_pager_featured)).getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.flexibleIndicator).getVisibility());
        assertEquals(3, count(view, R.id.recycler_view_premium));
        // Ten trending wallpapers, seven shown in the row.
        assertEquals(7, count(view, R.id.recycler_view_trending));
        assertTrue(texts(view).containsAll(Arrays.asList("Jin Blue", "Suga Purple", "Jungkook Yellow")));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_container);
        // Marks the spinner as active, so the last assertion proves that the refresh's reply
        // turned it off.
        swipe.setRefreshing(true);
        home.onRefresh();
        // Right after the call the list holds a single row, and the feed's three rows come back
        // only once the reply is handled.
        assertEquals(1, count(view, R.id.recycler_view_home));
        waitUntil(() -> count(view, R.id.recycler_view_home) == 3);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void homeOfflineRowRetriesAndServerErrorIsToasted() throws Exception {
        Home home = feed();
        View view = home.getView();
        // Kept so the same network info can be put back after the offline step.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        networkOff();
        home.onRefresh();
        // With no network, the list shows the no-internet row instead of the feed.
        waitUntil(() -> texts(view).contains(text(R.string.no_internet)));
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // The row's retry button sends the request again, which succeeds now that the network is
        // back.
        view.findViewById(R.id.txt_check_history).performClick();
        waitUntil(() -> count(view, R.id.recycler_view_home) == 3);

        // A one-element array lets the server's handler lambda read whichever body the test set
        // last.
        String[] reply = {"{\"code\":\"206\",\"message\":\"Home is down\"}"};
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            // The HTTP status is always 200, so any error must come from the body, here code 206
            // with its message.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String homeUrl = Constant.ServerInformation.HOME_URL;
        // HOME_URL is a mutable static, so the finally block puts it back for later tests.
        Constant.ServerInformation.HOME_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            home.onRefresh();
            waitUntil(() -> "Home is down".equals(ShadowToast.getTextOfLatestToast()));
            // An error reply empties the list and toasts the server's message.
            assertEquals(0, count(view, R.id.recycler_view_home));
            // An HTML error page or an empty body is an error too.
            for (String page : new String[]{"<html><body>Bad gateway</body></html>", ""}) {
                reply[0] = page;
                home.onRefresh();
                // The list stays empty, and the toast falls back to the generic connection error
                // text.
                waitUntil(() -> count(view, R.id.recycler_view_home) == 0);
                assertEquals(text(R.string.connection_error), ShadowToast.getTextOfLatestToast());
                // Clearing the toasts keeps the next page's check from matching this page's toast.
                ShadowToast.reset();
            }

            // A reply with eight premium and seven trending wallpapers: each row shows seven.
            StringBuilder list = new StringBuilder();
            for (int i = 1; i <= 8; i++)
                list.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"P").append(i).append("\"}");
            reply[0] = "{\"code\":\"202\",\"message\":\"Home\",\"feature\":[],\"premium\":[" + list
                    + "],\"trending\":[" + list.substring(0, list.lastIndexOf(",{")) + "]}";
            home.onRefresh();
            // The error replies removed the rows, so the trending row reappearing shows that this
            // reply has been handled.
            waitUntil(() -> view.findViewById(R.id.recycler_view_trending) != null);
            assertEquals(7, count(view, R.id.recycler_view_premium));
            assertEquals(7, count(view, R.id.recycler_view_trending));
        } finally {
            Constant.ServerInformation.HOME_URL = homeUrl;
            // Stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void featuredPageListsItsCategoryInFourColumns() throws Exception {
        View page = feed().getView().findViewById(R.id.layout_featured);
        assertEquals("Jin", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        page.performClick();
        // Robolectric records the started activity but does not launch it, so the test reads the
        // intent and builds the list screen from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListOfFeatureWallpapers.class.getName(), intent.getComponent().getClassName());
        ListOfFeatureWallpapers list = Robolectric.buildActivity(ListOfFeatureWallpapers.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view_wallpaper);
        waitUntil(() -> texts(grid).containsAll(Arrays.asList("Jin Blue", "Jin Red", "Jin Green")));
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Jin", ((TextView) list.findViewById(R.id.txt_menu)).getText().toString());
    }

    /**
     * Opens the featured list directly with a WallpaperObject that carries only a title; as the
     * waits below show, the stub answers Rm with no wallpapers and Suga with three.
     */
    private static RecyclerView featureGrid(String title) {
        Intent intent = new Intent(app(), ListOfFeatureWallpapers.class)
                .putExtra(Constant.IntentKey.FEATURE_WALLPAPER, new WallpaperObject().setTitle(title));
        return Robolectric.buildActivity(ListOfFeatureWallpapers.class, intent).setup().get()
                .findViewById(R.id.recycler_view_wallpaper);
    }

    @Test
    public void featureListShowsEmptyAndOfflineRowsAndRetries() throws Exception {
        RecyclerView empty = featureGrid("Rm");
        waitUntil(() -> texts(empty).contains(text(R.string.no_wallpaper_available)));

        NetworkInfo online = connectivity().getActiveNetworkInfo();
        networkOff();
        RecyclerView grid = featureGrid("Suga");
        // The network is off before the screen starts, so its first request already shows the
        // no-internet row.
        waitUntil(() -> texts(grid).contains(text(R.string.no_internet)));
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // The retry row inside the grid reloads it once the network is back.
        grid.findViewById(R.id.txt_check_history).performClick();
        waitUntil(() -> texts(grid).containsAll(Arrays.asList("Suga Purple", "Suga Orange", "Suga Grey")));
    }

    private RecyclerView moreGrid(int row) throws Exception {
        ((View) activity.findViewById(row).getParent()).findViewById(R.id.layout_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RecyclerView grid = Robolectric.buildActivity(ListOfWallpapers.class, intent).setup().get()
                .findViewById(R.id.recycler_view_wallpaper);
        // Waits for laid-out children rather than adapter items, so the grid has been drawn before
        // its texts are read.
        waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return grid;
    }

    @Test
    public void moreOpensTheWholeListAsAGrid() throws Exception {
        feed();
        RecyclerView premium = moreGrid(R.id.recycler_view_premium);
        assertEquals(3, premium.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Jin Blue", "Suga Purple", "Jungkook Yellow"), texts(premium));
        // All ten trending wallpapers, not the row's seven.
        RecyclerView trending = moreGrid(R.id.recycler_view_trending);
        assertEquals(10, trending.getAdapter().getItemCount());
        assertTrue(texts(trending).containsAll(Arrays.asList("Suga Purple", "Jin Red", "Jungkook Pink")));
    }

    @Test
    public void categoryTabListsItsWallpapersAndRefreshes() throws Exception {
        feed();
        // The category tabs are children of the same content fragment that holds Home.
        Category jin = first(Category.class);
        View view = jin.getView();
        waitUntil(() -> texts(view).containsAll(Arrays.asList("Jin Blue", "Jin Red", "Jin Green")));
        assertEquals(3, count(view, R.id.recycler_view_category));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_container);
        swipe.setRefreshing(true);
        jin.onRefresh();
        // As on the home feed, a refresh first leaves a single row until the reply arrives.
        assertEquals(1, count(view, R.id.recycler_view_category));
        waitUntil(() -> count(view, R.id.recycler_view_category) == 3);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void categoryShowsEmptyRowForUnknownNameAndOfflineRowWithRetry() throws Exception {
        feed();
        Category jin = first(Category.class);
        View view = jin.getView();
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        networkOff();
        jin.onRefresh();
        waitUntil(() -> texts(view).contains(text(R.string.no_internet)));
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        view.findViewById(R.id.txt_check_history).performClick();
        waitUntil(() -> count(view, R.id.recycler_view_category) == 3);

        // The server answers an error for a category it lacks.
        Fragment unknown = Category.getCategoryInstance(new CategoryObject().setRequestType("Rm"));
        // commitNow attaches the fragment and creates its view at once, so the getView call below
        // is not null.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, unknown).commitNow();
        // An error for an unknown category ends in the same empty row as a category with no
        // wallpapers.
        waitUntil(() -> texts(unknown.getView()).contains(text(R.string.no_wallpaper_available)));
    }
}
