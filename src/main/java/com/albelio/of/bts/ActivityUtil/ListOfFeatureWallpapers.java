/*
 * Shows the wallpapers of one category in a four-column grid, with a banner ad below. The category
 * comes from the launching intent as a WallpaperObject. Its title is both the screen heading and
 * the request key. initUI seeds the shared list with a progress item, sets up the grid and
 * adapter, and sends one category request through Management. The callbacks then replace the list
 * with the returned wallpapers or with a single placeholder. Tapping a wallpaper opens
 * WallpaperViewer with it, and the banner AdView is resumed, paused and destroyed along with the
 * activity.
 */
package com.albelio.of.bts.ActivityUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.of.bts.AdapterUtil.CategoryAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOfFeatureWallpapers extends AppCompatActivity implements View.OnClickListener, ConnectionCallback, InternetCallback {

    /**
     * Backing list shared by the adapter and the span lookup. It holds either wallpaper items or
     * one placeholder object.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private TextView txtMenu;
    private ImageView imageBack;
    private Management management;
    private WallpaperObject wallpaperObject;
    private CategoryAdapter categoryAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewWallpaper;
    /**
     * Null until loadBanner runs, and null again after onDestroy. The lifecycle methods check this
     * before touching it.
     */
    private AdView adBanner = null;
    private LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_wallpapers);
        // initUI reads the wallpaper that getIntentData sets, so the two must run in this order.
        getIntentData();
        initUI();
        loadBanner();
    }

    private void getIntentData() {
        this.wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.FEATURE_WALLPAPER);
    }

    private void initUI() {
        this.txtMenu = findViewById(R.id.txt_menu);
        this.txtMenu.setText(this.wallpaperObject.getTitle());

        this.imageBack = findViewById(R.id.image_back);
        this.imageBack.setImageResource(R.drawable.back_icon);
        this.imageBack.setVisibility(View.VISIBLE);

        this.management = new Management(this);

        // Seeded before the adapter exists, so the first layout already shows the progress item
        // until the request answers.
        this.objectArrayList.add(new ProgressObject());

        this.gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Placeholder items span all 4 columns and so fill a full row, while each wallpaper takes
        // 1 column, giving 4 per row. For example, [ProgressObject] gives one full-width row, and
        // 6 wallpapers give rows of 4 and 2.
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                if (objectArrayList.get(position) instanceof EmptyObject) return 4;
                else if (objectArrayList.get(position) instanceof InternetObject) return 4;
                else if (objectArrayList.get(position) instanceof ProgressObject) return 4;
                else return 1;
            }
        });

        this.recyclerViewWallpaper = findViewById(R.id.recycler_view_wallpaper);
        this.recyclerViewWallpaper.setLayoutManager(this.gridLayoutManager);

        // onTryAgain repeats the first load: show the progress item, then resend the category
        // request.
        this.categoryAdapter = new CategoryAdapter(this, this.objectArrayList) {
            @Override
            public void onTryAgain() {
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();

                sendServerRequest();
            }

            @Override
            public void selectWallpaper(int position) {
                // The position indexes the shared list. The item at a tapped wallpaper cell is a
                // WallpaperObject, which is handed to WallpaperViewer under
                // Constant.IntentKey.WALLPAPER.
                WallpaperObject object = (WallpaperObject) objectArrayList.get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        this.recyclerViewWallpaper.setAdapter(this.categoryAdapter);

        // The request is sent here once per creation, and after that only through onTryAgain.
        // Returning to this screen does not reload the grid.
        sendServerRequest();

        this.imageBack.setOnClickListener(this);
    }

    /**
     * Creates a standard banner AdView, starts loading an ad and places the view in layout_banner
     * on a white background. Every listener callback is empty, so ad events do not change this
     * screen.
     */
    private void loadBanner(){
        this.adBanner = new AdView(this);
        this.adBanner.setAdSize(AdSize.BANNER);
        this.adBanner.setAdUnitId("YOUR_AD_UNIT_ID");
        this.adBanner.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() { }
            @Override
            public void onAdFailedToLoad(int errorCode) { }
            @Override
            public void onAdLeftApplication() { }
            @Override
            public void onAdLoaded() { }
            @Override
            public void onAdOpened() { }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adBanner.loadAd(adRequest);

        this.bannerLayout = findViewById(R.id.layout_banner);
        this.bannerLayout.setBackgroundColor(Color.WHITE);
        this.bannerLayout.addView(this.adBanner);
    }

    /**
     * Requests this category's wallpapers with the activity as both callbacks. The reply arrives
     * in onSuccess, onError or onInternetFailure.
     */
    private void sendServerRequest() {
        this.management.sendServerRequest(
                new RequestObject(Constant.OPERATION.CATEGORY_WALLPAPERS, false, getJson(), this, this)
        );
    }

    /**
     * Builds the body, e.g. {"functionality":"category","wallpaper_title":"Nature"} for a
     * wallpaper titled "Nature". A JSONException is only printed.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("functionality", "category");
            jsonObject.accumulate("wallpaper_title", this.wallpaperObject.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonRequest = jsonObject.toString();
        Utility.Logger("JSON", jsonRequest);
        return jsonRequest;
    }

    private void startNewActivity(Class className, String messageIntent, Parcelable object) {
        Intent intent = new Intent(this, className);
        intent.putExtra(messageIntent, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == this.imageBack) finish();
    }

    @Override
    public void onSuccess(Object object) {
        // A null result is ignored, so the progress item stays.
        if (null != object) {
            this.objectArrayList.clear();
            // The result is read as a WallpaperObject whose category list holds the wallpapers.
            // They are copied in order, and an empty category leaves the grid empty with no
            // placeholder.
            WallpaperObject wallpaperObject = (WallpaperObject) object;

            for (int index = 0; index < wallpaperObject.getCategoryArraylist().size(); index++) {
                this.objectArrayList.add(
                        wallpaperObject.getCategoryArraylist().get(index));
            }
            this.categoryAdapter.notifyDataSetChanged();
            Utility.Logger("Size", String.valueOf(this.objectArrayList.size()));
        }
    }

    @Override
    public void onError(String errorMessage) {
       // The error text is ignored. Any error shows the same "no wallpaper" placeholder, without
       // an icon.
       this.objectArrayList.clear();
       this.objectArrayList.add(
               new EmptyObject()
                       .setTitle(Utility.getStringFromRes(this, R.string.no_wallpaper_available))
                       .setTagline(Utility.getStringFromRes(this, R.string.no_wallpaper_tagline))
       );
       this.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        // The no-internet item replaces everything else and, through the span lookup, fills a
        // whole row.
        this.objectArrayList.clear();
        this.objectArrayList.add(
            new InternetObject(
                    Utility.getStringFromRes(this, R.string.no_internet),
                    Utility.getStringFromRes(this, R.string.no_internet_description)
            )
        );
        this.categoryAdapter.notifyDataSetChanged();
    }

    /**
     * resume, pause and destroy are forwarded so the AdView follows the activity lifecycle.
     * destroy also clears the field, so later calls skip it.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(adBanner != null){
            this.adBanner.resume();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(adBanner != null){
            this.adBanner.pause();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(adBanner != null){
            this.adBanner.destroy();
            adBanner = null;
        }
    }
}
