/*
 * Shows the wallpapers stored in the local database as a four-column grid. On every resume it
 * reloads the whole list from the database, and it falls back to a single full-width placeholder
 * when the database returns nothing. The span lookup reads objectArrayList, and the adapter draws
 * it, so each change to the list is followed by notifyDataSetChanged. Tapping a cell opens the
 * viewer with the item marked as a download. Deleting removes the row from the database and then
 * from the list. A banner ad is paused, resumed and destroyed with the fragment whenever it has
 * been set.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.AdapterUtil.CategoryAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

@SuppressWarnings({"unchecked"})
public class Download extends Fragment {

    private TextView txtMenu;
    private RecyclerView recyclerViewDownload;
    private Management management;
    private GridLayoutManager gridLayoutManager;
    private CategoryAdapter categoryAdapter;
    // Shared by the span lookup, the adapter and every reload. It is only cleared and refilled,
    // never reassigned, because the span lookup closes over this same instance.
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private BannerAdView mAdView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied.
        return inflater.inflate(R.layout.activity_download, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.download));
        management = new Management(getActivity());
        // Four spans per row, so a wallpaper cell taking one span gives four thumbnails per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Placeholder rows (empty, no-internet, progress) take all four spans and fill the
                // row width. Anything else, such as a WallpaperObject, takes one span.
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
        recyclerViewDownload = (RecyclerView) view.findViewById(R.id.recycler_view_download);
        recyclerViewDownload.setLayoutManager(gridLayoutManager);
        // Adapter callbacks receive positions into objectArrayList, and the casts in them assume
        // the tapped item is a WallpaperObject.
        categoryAdapter = new CategoryAdapter(getActivity(), objectArrayList, true) {

            @Override
            public void onTryAgain() {

            }

            @Override
            public void selectWallpaper(int position) {
                WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
                // Sets the download type on the list's own object before it is passed, so the
                // viewer can tell where the wallpaper came from.
                wallpaperObject.setType(Constant.ImportantMessages.DOWNLOAD);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

               WallpaperObject wallpaperObject= (WallpaperObject) objectArrayList.get(position);

                // Delete the item from database
                management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.DELETE).setId(wallpaperObject.getId()));
                // Removal follows the database delete. If the last item is deleted, the list stays
                // empty until the next onResume adds the placeholder.
                objectArrayList.remove(position);
                categoryAdapter.notifyDataSetChanged();
            }
        };
        recyclerViewDownload.setAdapter(categoryAdapter);
    }

    // Binds the banner from this fragment's view, registers a listener and starts loading.
    private void initAD(View view) {
        mAdView = (BannerAdView) view.findViewById(R.id.adView);

        mAdView.setClientId("");

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failed load hides the banner with GONE, so it takes no space in the layout.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }
        });

        // 배너 광고를 로딩합니다.
        mAdView.loadAd();
    }

    // Starts the target activity with one Parcelable extra stored under the given key.
    private void startNewActivity(Class anotherActivity, String tag, Parcelable parcelable) {
        Intent intent = new Intent(getActivity(), anotherActivity);
        intent.putExtra(tag, parcelable);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // mAdView is set only by initAD, so it can still be null here.
        if (mAdView != null) {
            mAdView.resume();
        }

        Utility.Logger("OnResume", "Working");

        // Cleared before refilling so rows are not duplicated, and the grid reflects the database
        // contents each time the fragment returns to the foreground.
        objectArrayList.clear();
        objectArrayList.addAll(management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.RETRIEVE)));
        // An empty result is replaced by one EmptyObject, which the span lookup draws at full
        // width.
        if (objectArrayList.size() <= 0) {
            // Set No Downloads Available
            objectArrayList.add(new EmptyObject()
                    .setTitle(Utility.getStringFromRes(getActivity(), R.string.no_wallpaper_available))
                    .setTagline(Utility.getStringFromRes(getActivity(), R.string.no_download_tagline))
                    .setIcon(R.drawable.place_holder_favourite));
        }
        categoryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdView != null) {
            mAdView.destroy();
            // Cleared after destroy so the null checks in onResume and onPause treat the banner as
            // absent.
            mAdView = null;
        }

    }
}
