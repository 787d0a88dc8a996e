/*
 * Lets the user write a comment on a wallpaper and send it to the server. onCreate reads the
 * WallpaperObject extra and then calls initUI, which picks the article id and wires the click
 * handlers. Tapping submit with non-empty text builds a JSON payload in getJson and passes it to
 * Management with this activity as the ConnectionCallback. onSuccess shows the server's message
 * and closes the screen, while onError shows the error and leaves the screen open. The banner ad
 * view is paused, resumed and destroyed with the activity's lifecycle.
 */
package com.albelio.of.bts.ActivityUtil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.EditTextUtil.UbuntuRegularEditText;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.JsonUtil.CommentUtil.CommentJson;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.UbuntuMediumTextview;
import com.albelio.of.bts.TextviewUtil.UbuntuRegularTextview;

import org.json.JSONException;
import org.json.JSONObject;

import static com.albelio.of.bts.Utility.Utility.Logger;
import static com.albelio.of.bts.Utility.Utility.Toaster;
import static com.albelio.of.bts.Utility.Utility.getCurrentTime;
import static com.albelio.of.bts.Utility.Utility.getStringFromRes;
import static com.albelio.of.bts.Utility.Utility.isEmptyString;

public class AddComment extends AppCompatActivity implements View.OnClickListener, ConnectionCallback {
    private TextView txtMenu;
    private ImageView imageBack;
    private UbuntuRegularTextview txtName, txtEmail;
    private UbuntuRegularEditText txtComment;
    private UbuntuMediumTextview txtSubmit;
    private WallpaperObject wallpaperObject;
    private SharedPrefObject userData;
    private Management management;
    private String articleId;
    private BannerAdView mAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // initUI dereferences wallpaperObject to choose the article id, so the extra must be read
        // first.
        getIntentData();
        initUI();
    }

    private void getIntentData() {
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.WALLPAPER);
    }

    private void initUI() {
        txtMenu = findViewById(R.id.txt_menu);
        txtMenu.setText(getStringFromRes(this, R.string.add_comment));
        imageBack = findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);
        management = new Management(this);
        // The stored preferences supply the user id that getJson sends with the comment.
        userData = management.getPreference(new PrefObject(true));

        txtName = findViewById(R.id.txt_name);
        txtEmail = findViewById(R.id.txt_email);
        txtComment = findViewById(R.id.txt_comment);
        txtSubmit = findViewById(R.id.txt_submit);
        // INVISIBLE hides these fields but keeps their layout space, unlike GONE.
        txtName.setVisibility(View.INVISIBLE);
        txtEmail.setVisibility(View.INVISIBLE);
        // A type matching FAVOURITE, in any letter case, uses getArticleId; every other type falls
        // back to the object's own id. A missing extra or a null type throws here.
        if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE))
            articleId = wallpaperObject.getArticleId();
        else articleId = wallpaperObject.getId();

        imageBack.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
    }

    /**
     * Binds the banner view and hides it if loading fails, so no empty ad area remains.
     */
    private void initAD() {
        mAdView = findViewById(R.id.adView);
        mAdView.setClientId("");
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }
        });
        mAdView.loadAd();
    }

    private void sendServerRequest() {
        // The operation constant selects the ADD_COMMENTS request, and passing this routes the
        // reply to onSuccess or onError.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.ADD_COMMENTS, getJson(), this, null).setDialog(true));
    }

    /**
     * Each key is added once, so accumulate behaves like put here. The result looks like
     * {"functionality":"wallpaper_comment","status":"true","user_id":…,"article_id":…,"date":…,"comment":…}.
     * If a JSONException occurs, it is only printed, and the keys added before it are still
     * returned.
     */
    public String getJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.accumulate("functionality", "wallpaper_comment");
            obj.accumulate("status", "true");
            obj.accumulate("user_id", userData.getUserId());
            obj.accumulate("article_id", articleId);
            // The timestamp is taken when the payload is built, at submit time.
            obj.accumulate("date", getCurrentTime());
            obj.accumulate("comment", txtComment.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Logger("JSON", data);
        return data;
    }

    @Override
    public void onClick(View v) {
        if (v == imageBack) {
            finish();
        }
        if (v == txtSubmit) {
            // This guard stops an empty comment from being sent; the user gets a prompt instead,
            // and no request is made.
            if (isEmptyString(txtComment.getText().toString()))
                Toaster(this, getStringFromRes(this, R.string.write_comment), Toast.LENGTH_LONG);
            else sendServerRequest();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A null response does nothing and leaves the screen open. The cast expects ADD_COMMENTS
        // replies to arrive as CommentJson.
        if (response != null) {
            CommentJson commentJson = (CommentJson) response;
            Toaster(this, commentJson.getMessage(), Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public void onError(String errorMessage) {
        Toaster(this, errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdView starts as null and is set only in initAD, so each lifecycle hook checks it
        // before use.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
            // Clearing the field after destroy makes any later lifecycle call skip the destroyed
            // view.
            mAdView = null;
        }
    }
}
