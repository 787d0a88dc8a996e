/*
 * Shows the comments for one wallpaper in a one-column list, and lets a logged-in user open
 * AddComment to write a new one. The wallpaper comes from the launching intent and is read before
 * the views are built, because the request depends on it. Every onResume, including the first one
 * after onCreate and each return from AddComment, replaces the list with a progress item and sends
 * a comments request through Management. The answer comes back through the ConnectionCallback and
 * InternetCallback methods. Each of them replaces the whole shared list with comments, an empty
 * placeholder or a no-internet item, then notifies the adapter.
 */
package com.albelio.of.bts.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albelio.of.bts.AdapterUtil.CommentAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.JsonUtil.CommentUtil.CommentJson;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListOfComments extends AppCompatActivity implements View.OnClickListener, ConnectionCallback, InternetCallback {

    /**
     * Backing list shared with the adapter. It holds either comment items or a single placeholder
     * (progress, empty or no-internet), and every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private TextView txtMenu;
    private ImageView imageBack, imageShare;
    private WallpaperObject wallpaperObject;
    private RecyclerView recyclerViewComment;
    private GridLayoutManager gridLayoutManager;
    private CommentAdapter commentAdapter;
    private Management management;
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_comments);
        getIntentData();
        initUI();
    }

    /**
     * Reads the wallpaper stored under Constant.IntentKey.WALLPAPER. initUI logs it and getJson
     * reads it, so this must run first and the intent must carry that extra.
     */
    private void getIntentData() {
        this.wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.WALLPAPER);
    }

    private void initUI() {
        this.txtMenu = findViewById(R.id.txt_menu);
        this.txtMenu.setText(Utility.getStringFromRes(this, R.string.comment));

        this.imageBack = findViewById(R.id.image_back);
        this.imageBack.setVisibility(View.VISIBLE);
        this.imageBack.setImageResource(R.drawable.back_icon);

        this.imageShare = findViewById(R.id.image_share);
        this.imageShare.setVisibility(View.VISIBLE);
        this.imageShare.setImageResource(R.drawable.add_icon);

        Utility.Logger("Wallpaper Object", this.wallpaperObject.toString());

        this.management = new Management(this);

        // A span count of 1 makes the grid act as a plain vertical list, one comment per row.
        this.gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        this.recyclerViewComment = findViewById(R.id.recycler_view_comment);
        this.recyclerViewComment.setLayoutManager(this.gridLayoutManager);

        // The adapter calls TryAgain from its retry action. It repeats the onResume steps: show
        // the progress item, then resend the request.
        this.commentAdapter = new CommentAdapter(this, this.objectArrayList) {
            @Override
            public void TryAgain() {
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                commentAdapter.notifyDataSetChanged();

                sendServerRequest();
            }
        };
        this.recyclerViewComment.setAdapter(this.commentAdapter);

        this.imageBack.setOnClickListener(this);
        this.imageShare.setOnClickListener(this);
    }

    /**
     * Sends the comments operation with this activity as both callbacks. The reply arrives in
     * onSuccess, onError or onInternetFailure.
     */
    private void sendServerRequest() {
        this.management.sendServerRequest(
                new RequestObject(Constant.OPERATION.COMMENTS, getJson(), this, this)
        );
    }

    /**
     * Builds the request body, e.g. {"functionality":"comment","article_id":"42"} for a wallpaper
     * whose article id is "42". A JSONException is only printed, and the string is still returned.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("functionality", "comment");
            // Fall back to the wallpaper id when no article id is set
            jsonObject.accumulate("article_id", Utility.isEmptyString(this.wallpaperObject.getArticleId()) ? this.wallpaperObject.getId() : this.wallpaperObject.getArticleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonRequest = jsonObject.toString();
        Utility.Logger("JSON", jsonRequest);
        return jsonRequest;
    }

    /**
     * Opens className with one Parcelable extra stored under the key messageIntent.
     */
    private void startNewActivity(Class className, String messageIntent, Parcelable object) {
        Intent intent = new Intent(this, className);
        intent.putExtra(messageIntent, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. The second check cannot match the back view, so only one branch
        // acts per click.
        if (view == this.imageBack) finish();
        if (view == this.imageShare) {
            // Reads the stored preferences to learn whether a user is logged in. Without a login,
            // a toast is shown and AddComment is not opened.
            SharedPrefObject prefObject = this.management.getPreference(new PrefObject(false, true));
            if (!prefObject.isUserLogin()) {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_LONG);
                return;
            }
            // AddComment receives the same wallpaper. When the user comes back, onResume reloads
            // the list, so a newly added comment shows up.
            startNewActivity(AddComment.class, Constant.IntentKey.WALLPAPER, this.wallpaperObject);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A null result leaves the list untouched, so the progress item stays on screen.
        if (null != object) {
            this.objectArrayList.clear();
            CommentJson commentJson = (CommentJson) object;

            // The comments replace the progress item. If getComment() is empty, the list ends up
            // empty with no placeholder.
            this.objectArrayList.addAll(commentJson.getComment());
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The error text is not shown. Any error gives the same "no comments" placeholder.
        this.objectArrayList.clear();
        this.objectArrayList.add(
                new EmptyObject()
                        .setTitle(Utility.getStringFromRes(this, R.string.no_comment_title))
                        .setTagline(Utility.getStringFromRes(this, R.string.no_comment_tagline))
                        .setIcon(R.drawable.place_holder_comments));
        this.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        this.objectArrayList.clear();
        this.objectArrayList.add(new InternetObject(
                Utility.getStringFromRes(this, R.string.no_internet),
                Utility.getStringFromRes(this, R.string.no_internet_description)
        ));
        this.commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on each return to this screen. Clearing first keeps old items
        // from mixing with the new response, and the progress item shows until a callback replaces
        // it.
        this.objectArrayList.clear();
        this.objectArrayList.add(new ProgressObject());
        this.commentAdapter.notifyDataSetChanged();

        sendServerRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
