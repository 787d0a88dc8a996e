/*
 * Hosts the app's main screen: a bottom bar of four sections plus a search entry, where each
 * section swaps a fragment into one content container, with Google banner and medium-rectangle ads
 * and Facebook interstitials around it. On creation it reads a stored device identifier. If there
 * is none it makes a UUID and sends a register request, and otherwise it sends a login request.
 * The server reply comes back through ConnectionCallback into onSuccess or onError. Download and
 * Setting clicks show a loaded interstitial first and switch the section only when it is
 * dismissed. The back key shows an exit popup whose ad is rebuilt each time the popup is
 * cancelled.
 */
package com.albelio.of.bts.ActivityUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.FragmentUtil.BaseFragment;
import com.albelio.of.bts.FragmentUtil.Download;
import com.albelio.of.bts.FragmentUtil.Favourite;
import com.albelio.of.bts.FragmentUtil.Setting;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.JsonUtil.UserUtil.User;
import com.albelio.of.bts.JsonUtil.UserUtil.UserJson;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.UbuntuRegularTextview;
import com.albelio.of.bts.Utility.Utility;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Activity to Show five module of Wallpapers
 */

public class BaseActivity extends AppCompatActivity implements View.OnClickListener, ConnectionCallback {
    //Custom TextView to show title of Module
    private UbuntuRegularTextview txtHome, txtDownload, txtFavourite, txtSetting;

    //Image to show the icon of module
    private ImageView imageHome, imageDownload, imageFavourite, imageSetting;

    //Layout for Click Event
    private LinearLayout layoutHome, layoutDownload, layoutFavourite, layoutSetting, layoutSearch;

    //Device identifier used as account email on the server
    private String uniqueID = "";

    //Instance of Management
    private Management management;

    //Exit confirmation popup
    private RelativeLayout popupLayout;

    /**
     * Container at the bottom of the screen that receives the banner AdView; found and filled in
     * loadBanner.
     */
    private LinearLayout bannerLayout;
    /**
     * Buttons of the exit popup: cancel hides it and rebuilds its ad, and confirm closes the
     * activity.
     */
    private Button popup_cancel, popup_confirm;


    /**
     * Popup ad container (R.id.adfit_ads). It is emptied on cancel and given a minimum size when
     * the popup ad fails to load.
     */
    private LinearLayout adfitMediumLayout;
    /**
     * Same view id as adfitMediumLayout, looked up again in initPopup; the popup AdView is added
     * to it once an ad loads.
     */
    private LinearLayout adfitLayout;

    /**
     * Banner ad that lives for the whole activity; it is paused, resumed and destroyed with the
     * lifecycle.
     */
    private AdView adBanner;
    /**
     * Popup ad. It is replaced by a fresh instance each time the popup is cancelled, so it always
     * points to the newest one.
     */
    private AdView adView;


    /*Interstitial Facebook AD*/
    private InterstitialAd interstitialFacebookDownload = null;
    /**
     * Both interstitial fields become null after dismissal or a load error. Each one is therefore
     * shown at most once per activity instance, and later clicks switch the section directly.
     */
    private InterstitialAd interstitialFacebookSetting = null;

    /**
     * Order matters here: views and Management first, then ads, then the server request that needs
     * Management, then the banner and popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Must run before initSignup or initLogin, because it creates the Management instance they
        // send requests through. It also opens the Home fragment.
        initUI();

        //Load AD
        loadInterstitialFacebookDownload();
        // Loading starts now so the ads may be ready by the first Download or Setting click. Until
        // they are, isAdLoaded is false and the click opens the fragment directly.
        loadInterstitialFacebookSetting();

        //Login to server to add Device
        SharedPreferences preferences = getSharedPreferences(Utility.getStringFromRes(this, R.string.app_name), Context.MODE_PRIVATE);
        // The preferences file is named by the app_name string. "uniqueID" is written only in
        // onSuccess, so if a signup gets no successful reply, the next launch makes a new UUID and
        // registers again.
        uniqueID = preferences.getString("uniqueID", null);
        // A missing key (null) marks a first launch; an empty stored value is treated the same
        // way.
        if (uniqueID == null || "".equals(uniqueID)) {

            //Signup if Device is New
            uniqueID = UUID.randomUUID().toString();
            // uniqueID must be assigned before this call because getJsonSignup reads the field to
            // build the request body.
            initSignup();
        } else {

            //Login on Server if already Registered
            initLogin();
        }

        // The banner view is added to its layout at once, before its ad has loaded.
        loadBanner();

        //Setup PopUp
        popupLayout = (RelativeLayout) findViewById(R.id.full);
        // Keeps the popup drawn above the other children of its parent when onBackPressed makes it
        // visible.
        popupLayout.bringToFront();


        // Looked up by the same id that initPopup uses for adfitLayout, so both fields refer to
        // one container.
        adfitMediumLayout = (LinearLayout) findViewById(R.id.adfit_ads);
        popup_cancel = (Button) findViewById(R.id.popup_cancel);
        popup_confirm = (Button) findViewById(R.id.popup_confirm);

        // Creates the first popup AdView and starts loading it early, so an ad may already be in
        // place when back is first pressed.
        initPopup();

        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.setVisibility(View.GONE);

                // The old ad view is removed before the new one is built. Otherwise the new ad's
                // onAdLoaded would add a second view beside the destroyed one.
                adfitMediumLayout.removeAllViews();
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
                initPopup();
            }
        });
        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity, and moveTaskToBack(true) also sends the whole task to
                // the background.
                finish();
                moveTaskToBack(true);
            }
        });

    }

    /**
     * Initialize UI Instance
     */
    private void initUI() {
        //Layout

        layoutHome = (LinearLayout) findViewById(R.id.layout_home);
        imageHome = (ImageView) findViewById(R.id.image_home);
        txtHome = (UbuntuRegularTextview) findViewById(R.id.txt_home);


        layoutDownload = (LinearLayout) findViewById(R.id.layout_download);
        imageDownload = (ImageView) findViewById(R.id.image_download);
        txtDownload = (UbuntuRegularTextview) findViewById(R.id.txt_download);


        layoutFavourite = (LinearLayout) findViewById(R.id.layout_favourite);
        imageFavourite = (ImageView) findViewById(R.id.image_favourite);
        txtFavourite = (UbuntuRegularTextview) findViewById(R.id.txt_favourite);


        layoutSetting = (LinearLayout) findViewById(R.id.layout_setting);
        imageSetting = (ImageView) findViewById(R.id.image_setting);
        txtSetting = (UbuntuRegularTextview) findViewById(R.id.txt_setting);


        layoutSearch = (LinearLayout) findViewById(R.id.layout_search);

        // Selects Home on start, which colours it and commits BaseFragment. This runs before
        // management exists; that is fine because only the Favourite branch reads management.
        onSelector(layoutHome);

        // Built with this activity as its context. It handles both preference access and server
        // requests for the class.
        management = new Management(this);

        //Listener
        layoutHome.setOnClickListener(this);
        layoutDownload.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
    }

    /**
     * Highlight the selected Bottom Bar Item and open its fragment
     *
     * @param view selected bottom bar layout
     */
    private void onSelector(View view) {

        // Branches compare by reference against the layout fields. A view that matches none, such
        // as layoutSearch, changes nothing. Each branch gives the chosen item colorPrimaryDark,
        // sets the other three to un_selected (text through Utility, icon tint through
        // ContextCompat), then replaces the content.
        if (view == layoutHome) {


            txtHome.setTextColor(Utility.getColourFromRes(this, R.color.colorPrimaryDark));
            imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

            txtDownload.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtFavourite.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtSetting.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));

            imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));

            // A new fragment instance is made on every selection, so tapping Home again replaces
            // the shown Home with a fresh one.
            openFragment(new BaseFragment());
        } else if (view == layoutDownload) {

            txtDownload.setTextColor(Utility.getColourFromRes(this, R.color.colorPrimaryDark));
            imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

            txtHome.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtFavourite.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtSetting.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));

            imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));


            // Reached directly only when no Download interstitial is loaded; otherwise the
            // dismissal callback does the same switch.
            openFragment(new Download());


        } else if (view == layoutFavourite) {

            // Asks Management for the stored login flag, which onSuccess sets. When it is false,
            // OnBoarding opens and the method returns before recolouring, so the bar and the
            // content keep their previous state.
            if (!management.getPreference(new PrefObject().setUserLogin(true)).isUserLogin()) {
                startActivity(new Intent(this, OnBoarding.class));
                return;
            }

            txtFavourite.setTextColor(Utility.getColourFromRes(this, R.color.colorPrimaryDark));
            imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

            txtHome.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtDownload.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtSetting.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));

            imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));

            openFragment(new Favourite());
        } else if (view == layoutSetting) {
            txtSetting.setTextColor(Utility.getColourFromRes(this, R.color.colorPrimaryDark));
            imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

            txtHome.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtDownload.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));
            txtFavourite.setTextColor(Utility.getColourFromRes(this, R.color.un_selected));

            imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
            imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));

            // Like Download, reached directly only when the Setting interstitial is missing or not
            // yet loaded.
            openFragment(new Setting());
        }
    }

    /**
     * @param fragment fragment to show in the content area
     */
    private void openFragment(Fragment fragment) {
        // Both callers pass new instances, so the null guard only protects against future callers.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace drops whatever fragment fragment_content holds, so one section shows at a
            // time. No back stack entry is added.
            transaction.replace(R.id.fragment_content, fragment);
            // Plain commit throws if the activity state is already saved, which is why the
            // interstitial callbacks use openFragmentAllowingStateLoss.
            transaction.commit();
        }

    }

    /**
     * Same as openFragment, but allows commit after the state was saved
     *
     * @param fragment fragment to show in the content area
     */
    private void openFragmentAllowingStateLoss(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_content, fragment);
            // Used from the interstitial dismissal callbacks, which can run after the activity
            // state has been saved.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Handle click event of Bottom Item
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if; the layout fields are distinct views, so one click
        // still matches at most one branch.
        if (v == layoutHome) {
            onSelector(v);
        }

        if (v == layoutDownload) {
            // A loaded ad is shown and onSelector is skipped, because the section switch then
            // happens in onInterstitialDismissed. A null field (already shown or failed) or an ad
            // still loading switches at once.
            if (interstitialFacebookDownload != null && interstitialFacebookDownload.isAdLoaded()) {
                interstitialFacebookDownload.show();

            } else {
                onSelector(v);
            }
        }

        if (v == layoutFavourite) {
            onSelector(v);
        }

        if (v == layoutSetting) {
            // Same deferral as Download, using the Setting interstitial and its own dismissal
            // callback.
            if (interstitialFacebookSetting != null && interstitialFacebookSetting.isAdLoaded()) {
                interstitialFacebookSetting.show();

            } else {
                onSelector(v);
            }

        }
        if (v == layoutSearch) {
            // Search opens as a separate activity; the bottom bar highlight and the content stay
            // as they are.
            startActivity(new Intent(this, Search.class));
        }
    }

    /**
     * Check if user already Login within Server
     */
    private void initLogin() {
        sendServerRequestLogin();
    }

    /**
     * Signup User if new into server
     */
    private void initSignup() {
        sendServerRequestSignup();
    }

    /**
     * Send Login Request to server
     */
    private void sendServerRequestLogin() {
        // Passes this activity as the callback, so the reply arrives in onSuccess or onError.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.LOGIN, getJsonLogin(), BaseActivity.this, null).setDialog(true));
    }


    /**
     * Send Signup Request to server
     */
    private void sendServerRequestSignup() {
        // The body is built from the uniqueID that onCreate has just generated.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.REGISTER, getJsonSignup(), BaseActivity.this, null).setDialog(true));
    }

    /**
     * @return String Json Login Request
     */
    public String getJsonLogin() {
        // accumulate on a fresh object acts like put here because each key is used once. A
        // JSONException is only printed, so the method still returns whatever was built before the
        // failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "user");
            // The device UUID is sent as the email, so the server identifies the account by this
            // device.
            jsonObject.accumulate("email", uniqueID);
            jsonObject.accumulate("password", "bts1234");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();

        // The full request body is logged under the tag "JSON" before it is returned.
        Utility.Logger("JSON", json);
        return json;
    }

    /**
     * @return String json Signup Request
     */
    public String getJsonSignup() {
        // Register body: fixed profile fields plus the device UUID as the email. Status is sent as
        // the string "true", not as a boolean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", "register");
            jsonObject.accumulate("first_name", "bts");
            jsonObject.accumulate("last_name", "bts");
            jsonObject.accumulate("email", uniqueID);
            jsonObject.accumulate("phone", "01000000000");
            jsonObject.accumulate("password", "bts1234");
            jsonObject.accumulate("status", "true");
            jsonObject.accumulate("picture", "bts");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();

        Utility.Logger("JSON", json);
        return json;
    }

    /**
     * @param data Data received from server after Login or Signup Complete
     */
    @Override
    public void onSuccess(Object data) {
        // A null result is ignored. Otherwise the data is cast to UserJson, and at least one user
        // must be in its list because get(0) is read.
        if (data != null) {
            UserJson details = (UserJson) data;
            User user = details.getUser().get(0);
            // Copies the server's user record into preferences. The id is turned into a string,
            // and the status goes through Boolean.parseBoolean, so only "true" in any letter case
            // gives true.
            management.savePreference(new SharedPrefObject()
                    .setUserId(String.valueOf(user.getId()))
                    .setEmail(user.getEmail())
                    .setPass(user.getPassword())
                    .setFirstName(user.getFirstName())
                    .setLastName(user.getLastName())
                    .setUserData(true)
                    .setPicture(user.getPicture())
                    .setPhone(user.getPhone())
                    .setUserStatus(Boolean.parseBoolean(user.getStatus())));
            // Saved separately; this login flag is what the Favourite check in onSelector reads.
            management.savePreference(new SharedPrefObject().setUserLogin(true).setSaveUserLogin(true));

            // uniqueID is stored only after a successful reply; commit writes it synchronously
            // before returning.
            SharedPreferences preferences = getSharedPreferences(Utility.getStringFromRes(this, R.string.app_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uniqueID", uniqueID);
            editor.commit();
        }
    }

    /**
     * @param error Data received from server if error occurred during request
     */
    @Override
    public void onError(String error) {
        // The server's error text is shown as a long toast; no retry is made, and uniqueID stays
        // unsaved.
        Utility.Toaster(this, error, Toast.LENGTH_LONG);
    }

    /**
     * Load Interstitial AD of Facebook to be shown on Download Click
     */
    private void loadInterstitialFacebookDownload() {
        interstitialFacebookDownload = new InterstitialAd(this, "");
        // Only onInterstitialDismissed and onError act; the other callbacks are empty.
        interstitialFacebookDownload.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Does the Download selection that onClick put off: the same recolouring as
                // onSelector's Download branch.
                txtDownload.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.colorPrimaryDark));
                imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

                txtHome.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));
                txtFavourite.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));
                txtSetting.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));

                imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
                imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
                imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));

                // Allowing state loss here, because dismissal can arrive after
                // onSaveInstanceState.
                openFragmentAllowingStateLoss(new Download());

                // Destroyed and set to null and never reloaded, so the next Download click goes
                // straight to onSelector.
                interstitialFacebookDownload.destroy();
                interstitialFacebookDownload = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load failure the field is cleared, so clicks stop waiting on it and open
                // Download directly.
                interstitialFacebookDownload = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous; the outcome arrives through the listener above.
        interstitialFacebookDownload.loadAd();
    }

    /**
     * Load Interstitial AD of Facebook to be shown on Setting Click
     */
    private void loadInterstitialFacebookSetting() {
        interstitialFacebookSetting = new InterstitialAd(this, "");
        interstitialFacebookSetting.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Mirrors the Download dismissal: it highlights Setting and greys the other three.
                txtSetting.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.colorPrimaryDark));
                imageSetting.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

                txtHome.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));
                txtDownload.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));
                txtFavourite.setTextColor(Utility.getColourFromRes(getApplicationContext(), R.color.un_selected));

                imageHome.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
                imageDownload.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));
                imageFavourite.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.un_selected));

                // Same state-loss-tolerant commit as the Download path; afterwards the ad is
                // released and not shown again.
                openFragmentAllowingStateLoss(new Setting());
                interstitialFacebookSetting.destroy();
                interstitialFacebookSetting = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load clears the field so Setting clicks open the fragment directly.
                interstitialFacebookSetting = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialFacebookSetting.loadAd();
    }


    /**
     * Builds the bottom banner with the standard BANNER size; its listener callbacks are all
     * empty.
     */
    private void loadBanner() {

        //Setup Banner Layout
        adBanner = new AdView(this);
        adBanner.setAdSize(AdSize.BANNER);
        adBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
        bannerLayout = (LinearLayout) findViewById(R.id.layout_banner);
        // White background behind the banner, shown even while no ad has loaded.
        bannerLayout.setBackgroundColor(Color.WHITE);
        bannerLayout.addView(adBanner);
    }

    /**
     * Creates a new medium-rectangle AdView each call and overwrites adView. It is called from
     * onCreate and from the cancel button, which destroys the previous one first.
     */
    private void initPopup() {
        //Setup Popup Layout
        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // adfitLayout is assigned right after loadAd below, so it is set by the time this
                // callback runs. It is the same view as adfitMediumLayout. A refreshed ad loads
                // again into the view that is already there.
                if (adView.getParent() == null)
                    adfitLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Fallback size of 300 by 250 dp, the MEDIUM_RECTANGLE size, so the popup keeps
                // the ad's space when loading fails.
                int intWidth = 300;
                int intHeight = 250;

                // Converts dp to pixels and truncates. For example, at density 2.0 this gives 600
                // by 500 pixels.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intWidth, getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intHeight, getResources().getDisplayMetrics());
                adfitMediumLayout.setMinimumWidth(width);
                adfitMediumLayout.setMinimumHeight(height);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adfitLayout = (LinearLayout) findViewById(R.id.adfit_ads);
        // White background so the ad area stands out inside the popup, filled or empty.
        adfitLayout.setBackgroundColor(Color.WHITE);

    }


    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity by itself; only the confirm
        // button finishes it.
        popupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null checks cover the ad fields after onDestroy has cleared them; resuming lets the ads
        // continue refreshing.
        if (adBanner != null) {
            adBanner.resume();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops ad activity while the screen is not in the foreground.
        if (adBanner != null) {
            adBanner.pause();
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The interstitials may already be null after a dismissal or a load error, so each is
        // released only if still held.
        if (interstitialFacebookDownload != null) {
            interstitialFacebookDownload.destroy();
            interstitialFacebookDownload = null;
        }
        if (interstitialFacebookSetting != null) {
            interstitialFacebookSetting.destroy();
            interstitialFacebookSetting = null;
        }
        // Both AdViews are destroyed and cleared so their resources are freed with the activity.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

}
