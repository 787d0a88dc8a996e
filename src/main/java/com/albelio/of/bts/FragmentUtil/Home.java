/*
 * Home screen showing premium and trending wallpapers from the server in a single-column list
 * drawn by HomeAdapter. It starts with a progress row and sends a HOME request. On success, the
 * same WallpaperObject is added to the list three times and kept in wallpaperObject for the "more"
 * buttons. The first load, retry and pull-to-refresh all clear the list, show progress and resend.
 * Every result callback stops the refresh spinner first. Selection callbacks read the premium and
 * trending lists from the entry at index 1.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albelio.of.bts.ActivityUtil.ListOfWallpapers;
import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.AdapterUtil.HomeAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.CategoryObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked"})
public class Home extends Fragment implements View.OnClickListener, ConnectionCallback, InternetCallback, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewHome;
    private Management management;
    private GridLayoutManager gridLayoutManager;
    private HomeAdapter homeAdapter;
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private ImageView imageBack;
    private TextView txtMenu;
    // Last successful response. It is null until onSuccess runs.
    private WallpaperObject wallpaperObject;

    // Stores the category in the arguments Bundle so it is kept when the framework recreates the
    // fragment.
    public static Fragment getHomeInstance(CategoryObject categoryObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.CATEGORY_WALLPAPER, categoryObject);
        Fragment fragment = new Home();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        management = new Management(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Progress row shown while the first request runs.
        objectArrayList.add(new ProgressObject());
        // One span per row, so each list entry is a full-width section.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerViewHome = (RecyclerView) view.findViewById(R.id.recycler_view_home);
        recyclerViewHome.setLayoutManager(gridLayoutManager);
        homeAdapter = new HomeAdapter(getActivity(), objectArrayList, getFragmentManager()) {

            @Override
            public void onTryAgain() {
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                homeAdapter.notifyDataSetChanged();

                sendServerRequest();
            }

            @Override
            public void onMorePremium() {
                // setType returns the object it tagged, and that shared object is passed.
                // Whichever "more" button was tapped last decides the type the list activity
                // receives.
                startNewActivity(ListOfWallpapers.class, Constant.IntentKey.LIST_OF_WALLPAPER, wallpaperObject.setType(Constant.ImportantMessages.PREMIUM));
            }

            @Override
            public void onMoreTrending() {
                startNewActivity(ListOfWallpapers.class, Constant.IntentKey.LIST_OF_WALLPAPER, wallpaperObject.setType(Constant.ImportantMessages.TRENDING));
            }

            @Override
            public void selectPremium(int position) {
                // A size of at most one means only a progress row, a no-internet row or nothing is
                // shown. After success the list holds three entries, so index 1 is the response
                // object.
                if (objectArrayList.size() <= 1)
                    return;

                // position indexes into the response's premium list. For example, position 2 is
                // its third premium wallpaper.
                WallpaperObject object = ((WallpaperObject) objectArrayList.get(1)).getPremiumArrayList().get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }

            @Override
            public void selectTrending(int position) {
                if (objectArrayList.size() <= 1)
                    return;

                WallpaperObject object = ((WallpaperObject) objectArrayList.get(1)).getTrendingArrayList().get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }
        };

        recyclerViewHome.setAdapter(homeAdapter);
        sendServerRequest();
        // The refresh listener is set after the first request, so a pull only resends once setup
        // has finished.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void sendServerRequest() {
        // this serves as both the result callback and the connectivity callback for the HOME
        // operation.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.HOME, false, getJson(), this, this));
    }

    public String getJson() {
        JSONObject jsObj = new JSONObject();
        try {
            // Produces the body {"functionality":"home"}. A JSONException is printed, and the
            // string built so far is still returned.
            jsObj.accumulate("functionality", "home");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonRequest = jsObj.toString();
        Utility.Logger("JSON", jsonRequest);
        return jsonRequest;
    }

    @Override
    public void onClick(View v) {
    }

    private void startNewActivity(Class anotherActivity, String intentKey, Parcelable data) {
        Intent intent = new Intent(getActivity(), anotherActivity);
        intent.putExtra(intentKey, data);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            // Stops the pull-to-refresh spinner if this result answers a swipe.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            objectArrayList.clear();
            wallpaperObject = (WallpaperObject) object;
            // The same object is added three times, giving HomeAdapter three positions that all
            // read from one response. selectPremium and selectTrending depend on index 1 holding
            // this object.
            objectArrayList.add(object);
            objectArrayList.add(object);
            objectArrayList.add(object);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        // An error leaves the list completely empty, with no retry row, and shows the message in a
        // toast.
        objectArrayList.clear();
        homeAdapter.notifyDataSetChanged();
        Utility.Toaster(getActivity(), errorMessage, Toast.LENGTH_SHORT);
    }

    @Override
    public void onInternetFailure() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        objectArrayList.clear();
        // One full-width InternetObject replaces the list, built from the no-internet title and
        // description strings.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(), R.string.no_internet),
                Utility.getStringFromRes(getActivity(), R.string.no_internet_description)));
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh follows the same clear, progress, notify and request order as retry.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        homeAdapter.notifyDataSetChanged();
        sendServerRequest();
    }
}
