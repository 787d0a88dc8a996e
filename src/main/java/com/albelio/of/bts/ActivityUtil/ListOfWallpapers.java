/*
 * Shows a fixed set of wallpapers, either trending or premium, in a four-column grid with a banner
 * ad below, and sends no server request. The launching intent carries a WallpaperObject. Its type
 * decides which of its lists is copied into the shared list before the adapter is built. Tapping
 * an item opens WallpaperViewer with that wallpaper. The banner AdView follows the activity's
 * resume, pause and destroy.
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
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

public class ListOfWallpapers extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled once in initUI and not changed afterwards, so the adapter shows the same items for
     * the life of the activity.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private TextView txtMenu;
    private ImageView imageBack;
    private Management management;
    private WallpaperObject wallpaperObject;
    private CategoryAdapter categoryAdapter;
    private RecyclerView recyclerViewWallpaper;
    private GridLayoutManager gridLayoutManager;
    private AdView adBanner = null;
    private LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_wallpapers);
        getIntentData();
        initUI();
        loadBanner();
    }

    private void getIntentData() {
        // The intent must carry the WallpaperObject under LIST_OF_WALLPAPER, because initUI reads
        // its type and lists.
        this.wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.LIST_OF_WALLPAPER);
    }

    private void initUI() {
        this.txtMenu = findViewById(R.id.txt_menu);
        this.txtMenu.setText(Utility.getStringFromRes(this, R.string.list_of_wallpaper));

        this.imageBack = findViewById(R.id.image_back);
        this.imageBack.setImageResource(R.drawable.back_icon);
        this.imageBack.setVisibility(View.VISIBLE);

        // The type is matched without regard to case, so "trending" and "TRENDING" both pick the
        // trending list. A type that is neither leaves the list empty, and no placeholder is
        // shown.
        if(this.wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.TRENDING)){
            for(int index = 0; index < this.wallpaperObject.getTrendingArrayList().size(); index++){
                this.objectArrayList.add(
                        this.wallpaperObject.getTrendingArrayList().get(index));
            }
        }
        else if(this.wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.PREMIUM)){
           for(int index = 0; index < this.wallpaperObject.getPremiumArrayList().size(); index++){
               this.objectArrayList.add(
                       this.wallpaperObject.getPremiumArrayList().get(index));
           }
        }

        // No span lookup is set, so every item takes 1 of the 4 columns.
        this.gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        this.recyclerViewWallpaper = findViewById(R.id.recycler_view_wallpaper);
        this.recyclerViewWallpaper.setLayoutManager(this.gridLayoutManager);

        this.categoryAdapter = new CategoryAdapter(this, this.objectArrayList) {
            // Empty because this screen sends no request, so there is nothing to retry.
            @Override
            public void onTryAgain() { }

            @Override
            public void selectWallpaper(int position) {
                // The list holds only items copied from the trending or premium list. The tapped
                // one is passed to WallpaperViewer under Constant.IntentKey.WALLPAPER.
                WallpaperObject object = (WallpaperObject) objectArrayList.get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        this.recyclerViewWallpaper.setAdapter(this.categoryAdapter);

        this.imageBack.setOnClickListener(this);
    }

    /**
     * Creates a standard banner AdView, starts loading an ad and adds it to layout_banner on a
     * white background. The listener callbacks are all empty, so ad events have no effect here.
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

    private void startNewActivity(Class className, String messageIntent, Parcelable object) {
        Intent intent = new Intent(this, className);
        intent.putExtra(messageIntent, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == this.imageBack) finish();
    }

    /**
     * Forwards resume to the banner once loadBanner has created it.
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
        // The AdView is destroyed with the activity, and the field is cleared so any later check
        // skips it.
        if(adBanner != null){
            this.adBanner.destroy();
            adBanner = null;
        }
    }
}
