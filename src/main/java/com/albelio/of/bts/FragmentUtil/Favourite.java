/*
 * Shows the user's favourite wallpapers, fetched from the server, in a four-column grid. Setup
 * shows a progress row, reads the user id from preferences and sends a FAVOURITES request, with
 * this fragment serving as both the result callback and the connectivity callback. onSuccess,
 * onError and onInternetFailure each replace the whole list, with the results, an empty
 * placeholder or a no-internet row. The fragment registers itself in Constant as the favourite
 * callback so updateFavourite can trigger a reload from elsewhere. On destroy it unregisters only
 * if it is still the registered instance. The first load, retry and reload all follow the same
 * order: clear, add a progress row, notify, request.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.AdapterUtil.CategoryAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.FavouriteCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked"})
public class Favourite extends Fragment implements ConnectionCallback, InternetCallback, FavouriteCallback {

    private TextView txtMenu;
    // Preference object read once in initUI. Every request takes the user id from it.
    private SharedPrefObject userData;
    private RecyclerView recyclerViewFavourite;
    private Management management;
    private GridLayoutManager gridLayoutManager;
    private CategoryAdapter categoryAdapter;
    // Shared by the span lookup, the adapter and all result callbacks. It is cleared and refilled
    // in place, never reassigned.
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private AdView adBanner = null;
    private LinearLayout bannerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_favourite, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        management = new Management(getActivity());
        userData = management.getPreference(new PrefObject(true));
        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.favourites));
        // Added before the adapter exists, so the first draw shows the full-width loader while the
        // request runs.
        objectArrayList.add(new ProgressObject());
        // Four spans per row. Wallpaper cells take one span each.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Empty, no-internet and progress rows take all four spans. Wallpaper cells take
                // one.
                if (objectArrayList.get(position) instanceof EmptyObject) {
                    return 4;
                } else if (objectArrayList.get(position) instanceof InternetObject) {
                    return 4;
                } else if (objectArrayList.get(position) instanceof ProgressObject) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerViewFavourite = (RecyclerView) view.findViewById(R.id.recycler_view_favourite);
        recyclerViewFavourite.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAdapter(getActivity(), objectArrayList) {
            @Override
            public void onTryAgain() {
                // Retry swaps in the progress row and notifies before resending, so the failure
                // row disappears at once.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();

                sendServerRequest(userData.getUserId());
            }

            @Override
            public void selectWallpaper(int position) {
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                // Marks the object as a favourite before handing it to the viewer.
                wallpaperObject.setType(Constant.ImportantMessages.FAVOURITE);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        recyclerViewFavourite.setAdapter(categoryAdapter);
        // The first request is sent only after the adapter is attached, so any callback finds
        // categoryAdapter non-null.
        sendServerRequest(userData.getUserId());

        // Registered last, so an outside updateFavourite call can only reach this instance after
        // userData and the adapter exist.
        Constant.setFavouriteCallback(this);
    }

    // Creates a banner in code, starts loading it, and appends it to the container with id
    // layout_banner. The container is looked up in the host activity, not in this fragment's view,
    // so the activity layout must contain that id.
    private void loadBanner() {

        // Create an ad.
        adBanner = new AdView(getActivity());
        adBanner.setAdSize(AdSize.BANNER);
        adBanner.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
            }
        });

        // Create an ad request.
        AdRequest request = new AdRequest.Builder().build();

        // Start loading the ad.
        adBanner.loadAd(request);

        // Add the AdView to the banner layout.
        bannerLayout = (LinearLayout) getActivity().findViewById(R.id.layout_banner);
        bannerLayout.setBackgroundColor(Color.WHITE);
        bannerLayout.addView(adBanner);
    }

    // No request is sent when Utility.isEmptyString reports the id as empty. The list then keeps
    // the row it last showed, such as the progress row.
    private void sendServerRequest(String user_id) {
        if (!Utility.isEmptyString(user_id)) {
            management.sendServerRequest(new RequestObject(Constant.OPERATION.FAVOURITES, false, getJson(user_id), this, this));
        }
    }

    // Builds the request body, for example {"functionality":"favourites","user_id":"42"}.
    // accumulate on a key not yet present behaves like put. If a JSONException is thrown, it is
    // printed and whatever was built so far is still returned.
    public String getJson(String userId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.accumulate("functionality", "favourites");
            jsObj.accumulate("user_id", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonRequest = jsObj.toString();
        Utility.Logger("JSON", jsonRequest);
        return jsonRequest;
    }

    private void startNewActivity(Class anotherActivity, String tag, Parcelable parcelable) {
        Intent intent = new Intent(getActivity(), anotherActivity);
        intent.putExtra(tag, parcelable);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object object) {
        // A null result leaves the list untouched, so the progress row stays on screen.
        if (object != null) {
            objectArrayList.clear();
            WallpaperObject wallpaperObject = (WallpaperObject) object;
            /* Get Favourite Wallpapers, they will be added to objectArraylist*/
            objectArrayList.addAll(wallpaperObject.getFavouriteArraylist());
            categoryAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onError(String errorMessage) {
        // Every error shows the "no favourites" placeholder, and the message is not displayed.
        objectArrayList.clear();
        // A single full-width EmptyObject replaces whatever was shown.
        objectArrayList.add(new EmptyObject()
                .setTitle(Utility.getStringFromRes(getActivity(), R.string.no_favourite_available))
                .setTagline(Utility.getStringFromRes(getActivity(), R.string.no_favourite_tagline))
                .setIcon(R.drawable.place_holder_favourite));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        // One full-width InternetObject replaces the list, built from the no-internet title and
        // description strings.
        objectArrayList.clear();
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(), R.string.no_internet),
                Utility.getStringFromRes(getActivity(), R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFavourite() {
        // Reload requested from outside through Constant. It follows the same
        // progress-then-request order as retry.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        categoryAdapter.notifyDataSetChanged();
        sendServerRequest(userData.getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the ad.
        if (adBanner != null) {
            adBanner.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause the ad.
        if (adBanner != null) {
            adBanner.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed list is no longer reloaded from outside.
        if (Constant.getFavouriteCallback() == this)
            Constant.setFavouriteCallback(null);

        // Destroy the ad.
        if (adBanner != null) {
            // Cleared after destroy so the null checks in onResume and onPause skip it.
            adBanner.destroy();
            adBanner = null;
        }

    }

}
