/*
 * Runs a wallpaper search: the search icon or the keyboard's search key calls search(), which
 * stores the trimmed word and has sendServerRequest swap the grid for a single progress row before
 * passing a RequestObject with the JSON body to Management, with this activity passed twice. The
 * reply arrives in onSuccess, onError or onInternetFailure, and each of these clears and refills
 * objectArrayList and then notifies the adapter. The span lookup reads that same list, so status
 * rows fill the whole row and wallpapers take one cell each. Tapping a wallpaper opens
 * WallpaperViewer with it as a Parcelable extra, and the adapter's try-again sends the stored word
 * again.
 */
package com.albelio.of.bts.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albelio.of.bts.AdapterUtil.CategoryAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.EditTextUtil.UbuntuRegularEditText;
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

/**
 * Searches wallpapers by a typed word and shows the matches in a 4-column grid.
 */
public class Search extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, ConnectionCallback, InternetCallback {

    /**
     * The adapter gets this list at construction and the span lookup reads it too. So every update
     * clears and refills this same list instead of assigning a new one, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Object> objectArrayList = new ArrayList<>();
    private TextView txtMenu;
    private ImageView imageBack, imageSearch;
    private UbuntuRegularEditText editSearch;
    private Management management;
    private CategoryAdapter categoryAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerViewWallpaper;
    //Word of the last search, sent again on retry
    private String searchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initUI();
    }

    private void initUI() {
        this.txtMenu = findViewById(R.id.txt_menu);
        this.txtMenu.setText(Utility.getStringFromRes(this, R.string.search));

        this.imageBack = findViewById(R.id.image_back);
        this.imageBack.setImageResource(R.drawable.back_icon);
        this.imageBack.setVisibility(View.VISIBLE);

        this.editSearch = findViewById(R.id.edit_search);
        this.imageSearch = findViewById(R.id.image_search);

        this.management = new Management(this);

        // The grid starts empty; rows appear only after a search.
        this.gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Placeholder rows span all 4 columns and wallpapers take one cell each.
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                // Positions index objectArrayList directly. For example, while loading, the list
                // is just the ProgressObject at position 0, which returns 4 and fills the row.
                // With twelve wallpapers, each returns 1, giving three full rows of four.
                if (objectArrayList.get(position) instanceof EmptyObject) return 4;
                else if (objectArrayList.get(position) instanceof InternetObject) return 4;
                else if (objectArrayList.get(position) instanceof ProgressObject) return 4;
                else return 1;
            }
        });

        this.recyclerViewWallpaper = findViewById(R.id.recycler_view_wallpaper);
        this.recyclerViewWallpaper.setLayoutManager(this.gridLayoutManager);

        // Both overrides read objectArrayList, the list the adapter was built with, so a position
        // the adapter reports is the index into that list.
        this.categoryAdapter = new CategoryAdapter(this, this.objectArrayList) {
            @Override
            public void onTryAgain() {
                // A retry sends searchWord, not the box's current text, so text edited since the
                // last search is ignored until search is tapped again.
                sendServerRequest();
            }

            @Override
            public void selectWallpaper(int position) {
                // The cast expects the tapped row to hold a WallpaperObject.
                WallpaperObject object = (WallpaperObject) objectArrayList.get(position);
                startNewActivity(WallpaperViewer.class, Constant.IntentKey.WALLPAPER, object);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        this.recyclerViewWallpaper.setAdapter(this.categoryAdapter);

        this.imageBack.setOnClickListener(this);
        this.imageSearch.setOnClickListener(this);
        this.editSearch.setOnEditorActionListener(this);
    }

    /**
     * An empty box only toasts. Otherwise the word is kept and sent.
     */
    private void search() {
        // Trimming first means a box holding only spaces reaches the empty check as an empty
        // string.
        String word = this.editSearch.getText().toString().trim();
        if (Utility.isEmptyString(word)) {
            Utility.Toaster(this, Constant.ToastMessage.EMPTY_BOX, Toast.LENGTH_SHORT);
            return;
        }
        // searchWord is set only after the check, so a rejected empty entry keeps the previous
        // word for a later retry.
        this.searchWord = word;
        sendServerRequest();
    }

    private void sendServerRequest() {
        // Progress replaces the previous results while the request runs.
        this.objectArrayList.clear();
        // The lone ProgressObject spans all four columns through the span lookup.
        this.objectArrayList.add(new ProgressObject());
        this.categoryAdapter.notifyDataSetChanged();

        // getJson reads searchWord, so the word must be stored before this call builds the body.
        this.management.sendServerRequest(
                new RequestObject(Constant.OPERATION.SEARCH, false, getJson(), this, this)
        );
    }

    /**
     * Builds the request body, for example {"functionality":"search","search":"blue"}.
     */
    public String getJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("functionality", "search");
            jsonObject.accumulate("search", this.searchWord);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and whatever was accumulated so far is still
            // serialised and sent.
            e.printStackTrace();
        }

        String jsonRequest = jsonObject.toString();
        Utility.Logger("JSON", jsonRequest);
        return jsonRequest;
    }

    private void startNewActivity(Class className, String messageIntent, Parcelable object) {
        Intent intent = new Intent(this, className);
        // The object travels as a Parcelable extra under the given key, for the started activity
        // to read back.
        intent.putExtra(messageIntent, object);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == this.imageBack) finish();
        else if (view == this.imageSearch) search();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard's search key works like the search icon.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Returning true marks the action as handled. Any other action returns false, so the
            // editor keeps its default handling.
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(Object object) {
        // A null result leaves the list as it is, so the progress row stays shown.
        if (null != object) {
            this.objectArrayList.clear();
            WallpaperObject wallpaperObject = (WallpaperObject) object;
            // The grid rows come from the reply's category list, which replaces the progress row.
            this.objectArrayList.addAll(wallpaperObject.getCategoryArraylist());
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The server answers an error when nothing matches, so any error shows the no-result row.
        this.objectArrayList.clear();
        // One EmptyObject row, spanning all four columns, carries the no-data title and the
        // no-result tagline.
        this.objectArrayList.add(
                new EmptyObject()
                        .setTitle(Constant.ToastMessage.NO_DATA)
                        .setTagline(Utility.getStringFromRes(this, R.string.search_no_result_tagline))
        );
        this.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        this.objectArrayList.clear();
        // The no-internet row replaces any earlier results and, like the other status rows, spans
        // the full width.
        this.objectArrayList.add(
            new InternetObject(
                    Utility.getStringFromRes(this, R.string.no_internet),
                    Utility.getStringFromRes(this, R.string.no_internet_description)
            )
        );
        this.categoryAdapter.notifyDataSetChanged();
    }
}
