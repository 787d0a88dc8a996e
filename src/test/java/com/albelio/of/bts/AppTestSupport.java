package com.albelio.of.bts;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.of.bts.ActivityUtil.BaseActivity;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.ServiceUtil.OreoIntentService;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the stub backend runs from a known state, and the app's
 * requests, which run on real threads, are waited for by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.ShadowWorkQueue.class)
public abstract class AppTestSupport {

    /**
     * Robolectric's job scheduler keeps an enqueued job but drops its work. This one keeps the
     * work too, for runQueuedWork to hand to the service as the system would.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class ShadowWorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> queued = new ArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            queued.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    @Before
    public void startBackend() {
        StubServer.start();
        StubServer.reset();
        ShadowWorkQueue.queued.clear();
        // The support library caches the first test's storage root and job scheduler.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    @After
    public void finishRequestsAndReleaseGlide() throws Exception {
        settle();
        Glide.tearDown();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the work the app queued for OreoIntentService, which sends it to the backend. */
    protected static void runQueuedWork() {
        OreoIntentService service = Robolectric.buildService(OreoIntentService.class).create().get();
        for (Intent work : ShadowWorkQueue.queued)
            ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class, work));
        ShadowWorkQueue.queued.clear();
    }

    /** The wallpaper as the app builds it from the home reply (its trending row holds them all). */
    protected static WallpaperObject fromHome(String id) throws Exception {
        final WallpaperObject[] home = new WallpaperObject[1];
        new Management(app()).sendServerRequest(new RequestObject(Constant.OPERATION.HOME, "{\"functionality\":\"home\"}", new ConnectionCallback() {
            @Override
            public void onSuccess(Object data) {
                home[0] = (WallpaperObject) data;
            }

            @Override
            public void onError(String error) {
            }
        }, null));
        waitUntil(() -> home[0] != null);
        for (WallpaperObject wallpaper : home[0].getTrendingArrayList())
            if (wallpaper.getId().equals(id)) return wallpaper;
        throw new AssertionError("no wallpaper " + id);
    }

    /**
     * Waits until the app's requests, which run one after another as AsyncTasks, are all answered
     * and their replies handled, as a user waits while the loading dialog shows.
     */
    protected static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Collection<?> queued = ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mTasks");
        Callable<Boolean> answered = () -> queued.isEmpty() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        do {
            waitUntil(answered);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!answered.call());
    }

    /** The preferences the app keeps its sign-in in, named after app_name. */
    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    protected static boolean signedIn() {
        return prefs().getBoolean(Constant.SharedPref.IS_LOGIN, false);
    }

    /**
     * Starts the launcher activity, which signs the device in, and waits until that is saved and
     * the first screen has loaded.
     */
    protected static BaseActivity signIn() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitUntil(AppTestSupport::signedIn);
        settle();
        return activity;
    }

    protected static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
