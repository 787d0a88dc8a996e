/*
 * Checks the app's core rules without driving any screen. The connection test sends real requests
 * and checks which callback or toast each kind of reply reaches. The mapping test turns
 * Gson-parsed replies into WallpaperObject trees and round-trips one through a Parcel, and the
 * remaining tests call Management's database and preference methods and the Utility helpers
 * directly. Small builders (line, full, ids, titles, deep, user) flatten objects into pipe- or
 * comma-joined text, so each assertion compares one string. Order matters within tests: the toast
 * baseline is read before any request, and the network is switched off only after every online
 * case has run.
 */
package com.albelio.of.bts;

import android.content.Context;
import android.os.Parcel;

import com.albelio.of.bts.ConnectionUtil.ConnectionBuilder;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ConstantUtil.Constant.DB_OPERATION;
import com.albelio.of.bts.ConstantUtil.Constant.OPERATION;
import com.albelio.of.bts.FactoryUtil.QueryFactory;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.JsonUtil.AllCategoryUtil.AllCategoryJson;
import com.albelio.of.bts.JsonUtil.CategoryUtil.CategoryJson;
import com.albelio.of.bts.JsonUtil.FavouritesUtil.FavouritesJson;
import com.albelio.of.bts.JsonUtil.HomeUtil.HomeJson;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.Utility.Utility;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: how a reply is dispatched, how replies map to WallpaperObject, the
 * downloads table, the preferences and the shared helpers.
 */
public class RulesTest extends AppTestSupport {

    // A wallpaper in the wire format; %s is the id.
    private static final String PAPER = "{\"id\":\"%s\",\"title\":\"Jin Blue\",\"categoryType\":\"Jin\",\"tags\":\"jin,blue\","
            + "\"tagline\":\"1500\",\"comments\":2,\"wallpaper\":\"jin_blue.png\",\"date\":\"01/08/2026 10:00\",\"likes\":\"12\",\"dislikes\":\"1\"";

    /**
     * PAPER leaves its JSON object open so the favourites case can append an article_id field;
     * this helper closes it for the ordinary case.
     */
    private static String paper(String id) {
        return String.format(PAPER, id) + "}";
    }

    /** Starts a request the way Management.sendServerRequest builds it. */
    private static void request(String url, OPERATION op, String body, final List<String> calls, boolean internetCallback) {
        // Every request is a POST to the given URL; onSuccess adds two entries (a marker and the
        // category titles) and onError adds one, and the waits below count exactly these.
        new ConnectionBuilder.CreateConnection().setContext(app()).setOperation(op).setLoadingText("Loading")
                .setServerUrl(url).setType(Constant.REQUEST.POST.name()).setJsonData(body)
                .setConnectionCallback(new ConnectionCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        calls.add("success");
                        // The payload is cast to WallpaperObject and read as the all-categories
                        // list; a null payload is recorded as a null entry instead of failing on
                        // the cast.
                        calls.add(data == null ? null : titles(((WallpaperObject) data).getAllCategoriesArraylist()));
                    }

                    @Override
                    public void onError(String error) {
                        calls.add("error:" + error);
                    }
                })
                .setInternetCallback(internetCallback ? () -> calls.add("no internet") : null)
                .createConnection();
    }

    @Test
    public void connectionBuilderDispatchesEachKindOfReply() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The licence check's own toasts at start-up are not counted.
        final int toasts = ShadowToast.shownToastCount();
        String url = Constant.ServerInformation.HOME_URL;
        // Success code: the parsed categories reach onSuccess.
        request(url, OPERATION.CATEGORY, "{\"functionality\":\"all_categories\"}", calls, false);
        // Two entries means onSuccess ran; the titles must also arrive in the server's order.
        waitUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("success", "Jin,Suga,Jungkook"), calls);
        // Error code: onError gets the server's message.
        calls.clear();
        // A login with an unknown account takes the error branch, and the server's message reaches
        // onError unchanged, after the error: prefix added here.
        request(url, OPERATION.LOGIN, "{\"functionality\":\"user\",\"email\":\"nobody@example.com\",\"password\":\"x\"}", calls, false);
        waitUntil(() -> calls.size() == 1);
        assertEquals("error:Wrong email or password", calls.get(0));
        // Nobody listening: Connection Error toasts and calls back nothing.
        calls.clear();
        int closedPort;
        // Binding port 0 lets the system pick a free port, and closing the socket at the end of
        // the block leaves that port with no listener, so the request below cannot be answered.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        request("http://127.0.0.1:" + closedPort + "/wallpaper2u_home.php", OPERATION.CATEGORY,
                "{\"functionality\":\"all_categories\"}", calls, false);
        // Exactly one toast beyond the baseline is expected, and calls stays empty, so neither
        // onSuccess nor onError runs when the connection fails.
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(app().getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        // No connectivity: the InternetCallback replaces the toast; without one, the toast shows.
        networkOff();
        // No wait follows these requests, so the no-connectivity branch is expected to act
        // synchronously inside createConnection.
        request(url, OPERATION.CATEGORY, "{\"functionality\":\"all_categories\"}", calls, true);
        assertEquals(Arrays.asList("no internet"), calls);
        // The toast count is unchanged, so the InternetCallback is used instead of the toast, not
        // as well as it.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        request(url, OPERATION.CATEGORY, "{\"functionality\":\"all_categories\"}", calls, false);
        // calls still holds only the earlier no-internet entry: with no callback nothing is added,
        // and the toast becomes the latest one.
        assertEquals(1, calls.size());
        assertEquals(app().getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperObjectMapsEachReplyAndSurvivesParcel() {
        Gson gson = new Gson();
        // Two wallpapers with ids 3 and 4, reused below as the trending list and as the category
        // and search replies.
        String list = "[" + paper("3") + "," + paper("4") + "]";
        HomeJson home = gson.fromJson("{\"code\":\"202\",\"message\":\"ok\",\"feature\":[{\"id\":\"1\",\"title\":\"Jin\",\"cover_image\":\"jin.png\"}],"
                + "\"premium\":[" + paper("3") + "],\"trending\":" + list + ","
                + "\"updated\":{\"version\":\"1.1\",\"description\":\"New\",\"status\":1}}", HomeJson.class);
        WallpaperObject h = WallpaperObject.getWallpaperObject(OPERATION.HOME, home);
        // A feature row fills only id, title and image, with the image taken from cover_image;
        // type and tagline stay null.
        assertEquals("1|Jin|jin.png|null|null", line(h.getFeatureArraylist().get(0)));
        // full() lists id, title, image, type, comment, tagline, tags, likes, dislikes and
        // articleId, so categoryType lands in type, the numeric comments field becomes the string
        // 2, and a plain wallpaper has a null articleId.
        assertEquals("3|Jin Blue|jin_blue.png|Jin|2|1500|jin,blue|12|1|null", full(h.getPremiumArrayList().get(0)));
        assertEquals("3,4", ids(h.getTrendingArrayList()));
        // The updated block fills version, description and status, with the numeric status 1 read
        // back as the string 1.
        assertEquals("1.1|New|1", h.getVersion() + "|" + h.getDescription() + "|" + h.getStatus());
        // Without an updated block the status is "0"; a null reply gives an empty container.
        WallpaperObject bare = WallpaperObject.getWallpaperObject(OPERATION.HOME,
                gson.fromJson("{\"code\":\"202\",\"premium\":[]}", HomeJson.class));
        assertEquals("null|null|0", bare.getVersion() + "|" + bare.getDescription() + "|" + bare.getStatus());
        WallpaperObject none = WallpaperObject.getWallpaperObject(OPERATION.HOME, null);
        assertTrue(none.getFeatureArraylist().isEmpty() && none.getPremiumArrayList().isEmpty() && none.getTrendingArrayList().isEmpty());

        // An all-categories reply maps its image field to image and fills only the all-categories
        // list.
        WallpaperObject cat = WallpaperObject.getWallpaperObject(OPERATION.CATEGORY, gson.fromJson(
                "{\"code\":\"202\",\"categories\":[{\"id\":\"2\",\"title\":\"Suga\",\"image\":\"suga.png\"}]}", AllCategoryJson.class));
        assertEquals("2|Suga|suga.png|null|null", line(cat.getAllCategoriesArraylist().get(0)));
        CategoryJson wallpapers = gson.fromJson("{\"code\":\"202\",\"wallpaper\":" + list + "}", CategoryJson.class);
        WallpaperObject inCategory = WallpaperObject.getWallpaperObject(OPERATION.CATEGORY_WALLPAPERS, wallpapers);
        // The same CategoryJson is mapped for two operations; both fill the category list in reply
        // order and leave the other lists empty.
        WallpaperObject found = WallpaperObject.getWallpaperObject(OPERATION.SEARCH, wallpapers);
        assertEquals("3|Jin Blue|jin_blue.png|Jin|2|1500|jin,blue|12|1|null", full(inCategory.getCategoryArraylist().get(0)));
        assertEquals("3,4", ids(found.getCategoryArraylist()));
        assertTrue(found.getAllCategoriesArraylist().isEmpty() && found.getFavouriteArraylist().isEmpty());
        // A favourite's id is the favourite's own; article_id is the wallpaper's.
        WallpaperObject fav = WallpaperObject.getWallpaperObject(OPERATION.FAVOURITES, gson.fromJson(
                "{\"code\":\"202\",\"favourites\":[" + String.format(PAPER, "9") + ",\"article_id\":\"3\"}]}", FavouritesJson.class));
        assertEquals("9|Jin Blue|jin_blue.png|Jin|2|1500|jin,blue|12|1|3", full(fav.getFavouriteArraylist().get(0)));
        // Unlike HOME, which gives an empty container for a null reply, each of these four
        // operations gives null itself.
        for (OPERATION op : new OPERATION[]{OPERATION.CATEGORY, OPERATION.CATEGORY_WALLPAPERS, OPERATION.SEARCH, OPERATION.FAVOURITES})
            assertNull(op.name(), WallpaperObject.getWallpaperObject(op, null));

        // Passed between screens: every field and nested list comes back in its place.
        h.setAllCategoriesArraylist(cat.getAllCategoriesArraylist()).setCategoryArraylist(found.getCategoryArraylist())
                .setFavouriteArraylist(fav.getFavouriteArraylist()).setId("h").setLink("l").setComment("c").setDate("d")
                .setTags("t").setTagline("tl").setArticleId("a").setDownloadCount("dc").setLikeCount("lc").setDislikeCount("dd").setRefresh(true);
        // One nested child also gets its own refresh flag and download count, so the parcel has to
        // carry per-child fields, not only the parent's.
        h.getCategoryArraylist().get(1).setRefresh(true).setDownloadCount("7");
        Parcel parcel = Parcel.obtain();
        h.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // reading at the end of the written data.
        parcel.setDataPosition(0);
        WallpaperObject back = WallpaperObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // deep() covers the whole tree in list order, so any field written and read in a different
        // order, or any child moved between lists, shows up as a mismatch.
        assertEquals(deep(h), deep(back));
    }

    private static String line(WallpaperObject w) {
        return w.getId() + "|" + w.getTitle() + "|" + w.getImage() + "|" + w.getType() + "|" + w.getTagline();
    }

    private static String full(WallpaperObject w) {
        return w.getId() + "|" + w.getTitle() + "|" + w.getImage() + "|" + w.getType() + "|" + w.getComment() + "|" + w.getTagline()
                + "|" + w.getTags() + "|" + w.getLikeCount() + "|" + w.getDislikeCount() + "|" + w.getArticleId();
    }

    private static String ids(List<WallpaperObject> list) {
        StringBuilder out = new StringBuilder();
        for (WallpaperObject w : list) out.append(out.length() > 0 ? "," : "").append(w.getId());
        return out.toString();
    }

    private static String titles(List<WallpaperObject> list) {
        StringBuilder out = new StringBuilder();
        for (WallpaperObject w : list) out.append(out.length() > 0 ? "," : "").append(w.getTitle());
        return out.toString();
    }

    /** Every field of an object and, in order, of its six lists. */
    private static String deep(WallpaperObject w) {
        // Starts from toString() and appends the counts and the refresh flag explicitly, then
        // recurses into each of the six lists inside brackets, so an empty list appears as [] and
        // list boundaries stay visible.
        StringBuilder out = new StringBuilder(w.toString()).append(w.getDownloadCount()).append(w.getLikeCount())
                .append(w.getDislikeCount()).append(w.isRefresh());
        for (List<WallpaperObject> list : Arrays.asList(w.getPremiumArrayList(), w.getTrendingArrayList(), w.getFeatureArraylist(),
                w.getAllCategoriesArraylist(), w.getCategoryArraylist(), w.getFavouriteArraylist())) {
            out.append('[');
            for (WallpaperObject child : list) out.append(deep(child));
            out.append(']');
        }
        return out.toString();
    }

    @Test
    public void downloadsTableInsertsRetrievesAndDeletes() {
        Management management = new Management(app());
        // INSERT returns a one-element list holding true; the name with an apostrophe and double
        // quotes must later read back exactly as given.
        assertEquals(Arrays.asList((Object) true), management.getDataFromDB(new DatabaseObject().setDb_operation(DB_OPERATION.INSERT)
                .setName("Jin's \"Blue\"").setCategory("Jin").setLink("/sdcard/BTS Wallpapers/jin_blue.png")));
        management.getDataFromDB(new DatabaseObject().setDb_operation(DB_OPERATION.INSERT)
                .setName("Suga Purple").setCategory("Suga").setLink("/sdcard/BTS Wallpapers/suga_purple.png"));
        // In this fresh database the first insert comes back first with id 1, as the next
        // assertion expects.
        List<Object> rows = management.getDataFromDB(new DatabaseObject().setDb_operation(DB_OPERATION.RETRIEVE));
        assertEquals(2, rows.size());
        WallpaperObject first = (WallpaperObject) rows.get(0);
        // Columns id, name, category, link land in id, title, type, link.
        assertEquals("1|Jin's \"Blue\"|Jin|/sdcard/BTS Wallpapers/jin_blue.png",
                first.getId() + "|" + first.getTitle() + "|" + first.getType() + "|" + first.getLink());
        // The delete is keyed by the id read back from RETRIEVE, and only that row goes.
        management.getDataFromDB(new DatabaseObject().setDb_operation(DB_OPERATION.DELETE).setId(first.getId()));
        List<Object> left = management.getDataFromDB(new DatabaseObject().setDb_operation(DB_OPERATION.RETRIEVE));
        assertEquals(1, left.size());
        assertEquals("Suga Purple", ((WallpaperObject) left.get(0)).getTitle());
        // An earlier result is a copy, not emptied by the later query.
        assertEquals(2, rows.size());
        // QueryFactory has no query for UPDATE and returns null.
        assertNull(QueryFactory.getRequiredQuery(new DatabaseObject().setDb_operation(DB_OPERATION.UPDATE)));
    }

    @Test
    public void preferencesSaveAndReadEachBranch() {
        Management management = new Management(app());
        // Defaults when nothing is saved.
        SharedPrefObject user = management.getPreference(new PrefObject(true));
        // The expected text follows user()'s field order: with nothing saved, some fields default
        // to the string 0, others to null, and the status to false.
        assertEquals("0|null|0|null|0|null|0|false", user(user));
        assertFalse(management.getPreference(new PrefObject().setUserLogin(true)).isUserLogin());
        SharedPrefObject remember = management.getPreference(new PrefObject().setSaveRemember(true));
        assertEquals("false|null|null", remember.isRemember() + "|" + remember.getEmail() + "|" + remember.getPass());
        assertTrue(management.getPreference(new PrefObject().setFirstLaunch(true)).isFirstLaunch());
        // A PrefObject with no branch selected gives null, not an empty object.
        assertNull(management.getPreference(new PrefObject()));

        management.savePreference(new SharedPrefObject().setUserData(true).setUserId("5").setEmail("jin@example.com").setPass("pw")
                .setFirstName("Kim").setLastName("Seokjin").setPhone("123").setPicture("jin.png").setUserStatus(true));
        // Every user field saved in the one call is read back by the same user branch.
        assertEquals("5|jin@example.com|pw|Kim|Seokjin|123|jin.png|true", user(management.getPreference(new PrefObject(true))));
        // The login flag is written only when saveUserLogin is set; it is the IS_LOGIN key BaseActivity reads.
        management.savePreference(new SharedPrefObject().setUserLogin(true));
        assertFalse(management.getPreference(new PrefObject(false, true)).isUserLogin());
        management.savePreference(new SharedPrefObject().setUserLogin(true).setSaveUserLogin(true));
        assertTrue(management.getPreference(new PrefObject(false, true)).isUserLogin());
        // Reads the private preferences file named by the app_name string directly, so the key is
        // checked where other code reads it, not only through Management.
        assertTrue(app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean(Constant.SharedPref.IS_LOGIN, false));
        // Remember shares the email and password keys with the user data.
        management.savePreference(new SharedPrefObject().setSaveRemember(true).setRemember(true).setEmail("suga@example.com").setPass("pw2"));
        remember = management.getPreference(new PrefObject().setSaveRemember(true));
        assertEquals("true|suga@example.com|pw2", remember.isRemember() + "|" + remember.getEmail() + "|" + remember.getPass());
        assertEquals("suga@example.com", management.getPreference(new PrefObject(true)).getEmail());
        // First launch reads true until a save with saveFirstLaunch set writes false.
        management.savePreference(new SharedPrefObject().setSaveFirstLaunch(true).setFirstLaunch(false));
        assertFalse(management.getPreference(new PrefObject().setFirstLaunch(true)).isFirstLaunch());
    }

    private static String user(SharedPrefObject p) {
        return p.getUserId() + "|" + p.getEmail() + "|" + p.getPass() + "|" + p.getFirstName() + "|" + p.getLastName()
                + "|" + p.getPhone() + "|" + p.getPicture() + "|" + p.isUserStatus();
    }

    @Test
    public void utilityShortCountsDatesTextAndConnection() {
        // Below 1000 a value is kept as is; thousands become K and millions M, with one decimal
        // that is truncated, not rounded (999999 gives 999.9K, 2550000 gives 2.5M), and a zero
        // decimal is dropped (1050 gives 1K). Null and blank give 0, and text that is not a number
        // is returned unchanged.
        String[] in = {"0", "999", "1000", "1050", "1500", "10000", "999999", "1000000", "2000000", "2550000", null, " ", "n/a"};
        String[] out = {"0", "999", "1K", "1K", "1.5K", "10K", "999.9K", "1M", "2M", "2.5M", "0", "0", "n/a"};
        for (int i = 0; i < in.length; i++)
            assertEquals(in[i], out[i], Utility.getCalculatedValue(in[i]));

        SimpleDateFormat day = new SimpleDateFormat(Constant.TimeDateFormat.dateFormat, Locale.getDefault());
        // The day is formatted before and after the call, so the check still passes if midnight
        // falls between the two reads.
        String before = day.format(new Date());
        String parsed = Utility.parseTimeDate(Utility.getCurrentTime()).getDate();
        assertTrue(parsed, parsed.equals(before) || parsed.equals(day.format(new Date())));
        // A string in the date format used by PAPER comes back as day, short month name and year;
        // text that does not parse is returned unchanged.
        assertEquals("01 Aug 2026", Utility.parseTimeDate("01/08/2026 10:00").getDate());
        assertEquals("yesterday", Utility.parseTimeDate("yesterday").getDate());

        // Whitespace-only text counts as empty, while text with content surrounded by spaces does
        // not.
        assertTrue(Utility.isEmptyString(null) && Utility.isEmptyString("") && Utility.isEmptyString(" \t"));
        assertFalse(Utility.isEmptyString(" a "));
        // Only the first letter is raised; empty stays empty and null gives null.
        assertEquals("Jin blue", Utility.capitalize("jin blue"));
        assertEquals("", Utility.capitalize(""));
        assertNull(Utility.capitalize(null));

        // Checked online first, then after networkOff, which comes last because the network is not
        // switched back on in this test.
        assertTrue(Utility.checkConnection(app()));
        networkOff();
        assertFalse(Utility.checkConnection(app()));
    }
}
