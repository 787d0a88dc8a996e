/*
 * Shows one featured-wallpaper card for a WallpaperObject passed through fragment arguments. The
 * factory stores the object in a Bundle, and onViewCreated reads it back before building the UI.
 * The card then shows the object's title and image, and tapping it opens the feature list for that
 * object. getIntentData must run before initUI, because initUI returns early, leaving the views
 * unbound, when the object is missing.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albelio.of.bts.ActivityUtil.ListOfFeatureWallpapers;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;

public class FeatureWallpaper extends Fragment implements View.OnClickListener {

    private RelativeLayout layoutFeatured;
    private ImageView imageFeature;
    private TextView txtTag, txtTitle;

    private WallpaperObject wallpaperObject = null;

    /**
     * Stores the wallpaper in the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static Fragment getFeaturedInstance(WallpaperObject wallpaperObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constant.IntentKey.FEATURE_WALLPAPER, wallpaperObject);
        Fragment fragment = new FeatureWallpaper();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.activity_feature_wallpaper, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getIntentData();
        initUI(view);
    }

    private void getIntentData() {
        wallpaperObject = getArguments().getParcelable(Constant.IntentKey.FEATURE_WALLPAPER);
    }

    private void initUI(View view) {

        // Without an object, nothing is bound and no click listener is set, so the layout keeps
        // its defaults.
        if (wallpaperObject == null)
            return;

        layoutFeatured = (RelativeLayout) view.findViewById(R.id.layout_featured);
        imageFeature = (ImageView) view.findViewById(R.id.image_feature);
        txtTag = (TextView) view.findViewById(R.id.txt_tag);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(wallpaperObject.getTitle());
        // The URL is the server picture base plus the object's image name. The same placeholder
        // shows while loading and after a load error.
        Glide.with(getActivity()).load(Constant.ServerInformation.PICTURE_URL+wallpaperObject.getImage()).apply(new RequestOptions().placeholder(R.drawable.place_holder_feature).error(R.drawable.place_holder_feature)).into(imageFeature);

        layoutFeatured.setOnClickListener(this);
    }

    private void startNewActivity(Class anotherActivity, String tag, Parcelable parcelable) {
        Intent intent = new Intent(getActivity(), anotherActivity);
        intent.putExtra(tag, parcelable);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the card container has this listener, so this check matches taps on the card.
        if (v==layoutFeatured){
            startNewActivity(ListOfFeatureWallpapers.class, Constant.IntentKey.FEATURE_WALLPAPER, wallpaperObject);
        }
    }
}
