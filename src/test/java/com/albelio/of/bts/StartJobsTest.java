/*
 * Drives BaseActivity against the stub backend and reads results from views, toasts and the app's
 * shared preferences. Most tests call signIn() and act on the activity it returns; the others
 * build the activity themselves to reach the failed-login, offline and rotation cases. The sign-in
 * test reads the preference keys the device login writes, including the uniqueID key, which the
 * app keeps alongside the Constant.SharedPref keys. Toasts shown at application start are still in
 * ShadowToast's history when a test body runs, which the purchase-check test relies on.
 */
package com.albelio.of.bts;

import android.app.job.JobScheduler;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.of.bts.ActivityUtil.BaseActivity;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.FragmentUtil.BaseFragment;
import com.albelio.of.bts.FragmentUtil.Category;
import com.albelio.of.bts.FragmentUtil.Download;
import com.albelio.of.bts.FragmentUtil.Home;
import com.albelio.of.bts.FragmentUtil.Setting;
import com.google.android.gms.ads.AdView;
import com.project.pushnotify.PushNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2, 21, 22 and 23: start and device sign-in, category tabs, exit popup, ads and the
 * purchase-code check.
 */
public class StartJobsTest extends AppTestSupport {

    /**
     * Selection in the bottom bar is shown by a label's text colour, so tests compare this value
     * with colour resources.
     */
    private static int colour(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void newDeviceRegistersAndKnownDeviceLogsIn() throws Exception {
        BaseActivity activity = signIn();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof BaseFragment);
        // After sign-in the home label has the dark primary colour and the download label the
        // unselected colour.
        assertEquals(app().getColor(R.color.colorPrimaryDark), colour(activity, R.id.txt_home));
        assertEquals(app().getColor(R.color.un_selected), colour(activity, R.id.txt_download));
        // The device id saved under uniqueID is also stored as the account email, with user id 1
        // and first name bts expected from the backend.
        String id = prefs().getString("uniqueID", null);
        assertEquals("1", prefs().getString(Constant.SharedPref.USER_ID, null));
        assertEquals(id, prefs().getString(Constant.SharedPref.EMAIL, null));
        assertEquals("bts", prefs().getString(Constant.SharedPref.FIRST_NAME, null));

        // A second start logs the saved id in again (registering it twice would be refused).
        prefs().edit().remove(Constant.SharedPref.IS_LOGIN).remove(Constant.SharedPref.USER_ID).commit();
        // With the login flag and user id removed but uniqueID kept, the second start takes the
        // login path with the same id, and the same user id comes back.
        signIn();
        assertEquals(id, prefs().getString("uniqueID", null));
        assertEquals("1", prefs().getString(Constant.SharedPref.USER_ID, null));
    }

    @Test
    public void unknownDeviceLoginErrorIsToastedAndNothingSaved() throws Exception {
        // Seeding uniqueID with an id the backend does not know forces the login to fail.
        prefs().edit().putString("uniqueID", "not-registered").commit();
        Robolectric.buildActivity(BaseActivity.class).setup();
        waitUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the login flag unset and the seeded id unchanged.
        assertFalse(prefs().getBoolean(Constant.SharedPref.IS_LOGIN, false));
        assertEquals("not-registered", prefs().getString("uniqueID", null));
    }

    @Test
    public void offlineStartToastsAndBuildsNoTabs() throws Exception {
        networkOff();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitUntil(() -> true);
        assertEquals(app().getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
        // Offline, no tabs are built and no uniqueID is stored.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertFalse(prefs().contains("uniqueID"));
    }

    /**
     * Used before and after recreate: four tabs, HOME followed by one per category in the
     * backend's order, each title read from the tab's TextView custom view; page 0 must be Home
     * and page 3 a Category.
     */
    private static void assertHomeThenOnePerCategory(BaseActivity activity) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getTabCount() == 4);
        String[] titles = {"HOME", "Jin", "Suga", "Jungkook"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager_base);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof Home);
        assertTrue(pages.getItem(3) instanceof Category);
    }

    @Test
    public void categoryTabsAreHomeThenOnePerCategoryAlsoAfterTurning() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        waitUntil(AppTestSupport::signedIn);
        settle();
        assertHomeThenOnePerCategory(controller.get());
        // Turning the device builds the screen again, with the same tabs.
        controller.recreate();
        settle();
        assertHomeThenOnePerCategory(controller.get());
    }

    @Test
    public void exitPopupShowsCancelsWithFreshAdAndConfirmCloses() throws Exception {
        BaseActivity activity = signIn();
        View popup = activity.findViewById(R.id.full);
        View ad = activity.findViewById(R.id.adfit_ads);
        assertEquals(View.GONE, popup.getVisibility());
        // Back shows the popup instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertFalse(activity.isFinishing());

        // Zeroing the minimum width first lets the wait below tell that cancelling loaded a fresh
        // ad, which sets the width again.
        ad.setMinimumWidth(0);
        activity.findViewById(R.id.popup_cancel).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        // The fresh medium rectangle reports no fill and reserves its space again.
        waitUntil(() -> ad.getMinimumWidth() > 0);

        activity.onBackPressed();
        activity.findViewById(R.id.popup_confirm).performClick();
        // Confirming in the popup is the step that finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsNeverBlockAndTabsOpenDirectly() throws Exception {
        BaseActivity activity = signIn();
        // The banner slot holds an AdView as its first child.
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_banner)).getChildAt(0) instanceof AdView);
        // The rectangle ad reserves 300dp as its minimum width, converted to pixels with the
        // display density for the comparison.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, app().getResources().getDisplayMetrics());
        assertEquals(width, activity.findViewById(R.id.adfit_ads).getMinimumWidth());

        activity.findViewById(R.id.layout_download).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Download);
        // The home screen's pages went with it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            assertFalse(fragment.toString(), fragment instanceof Home || fragment instanceof Category);
        // Opening Setting turns the setting label dark, the same selection rule as for home.
        activity.findViewById(R.id.layout_setting).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Setting);
        assertEquals(app().getColor(R.color.colorPrimaryDark), colour(activity, R.id.txt_setting));
    }

    @Test
    public void purchaseCheckWithPlaceholdersToastsAndIsNeverPassed() throws Exception {
        // WallpaperApplication ran the check when the app was created for this test.
        assertTrue(ShadowToast.showedToast("Kindly enter Item Id"));
        assertTrue(ShadowToast.showedToast("Kindly enter purchase code"));
        signIn();
        // With the check not passed, push notifications need no permission, no job is scheduled
        // and no service is started, even after sign-in.
        assertFalse(PushNotification.isPermissionRequired());
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
