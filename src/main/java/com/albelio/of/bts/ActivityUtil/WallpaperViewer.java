/*
 * Shows one wallpaper passed in the launching Intent and lets the user share, download, set,
 * favourite, delete, comment on, like or dislike it, with a banner ad below. The wallpaper's type
 * picks one of three modes in initUI: a saved download read from a local file path, a server
 * favourite, or any other server item. For server items, share, download and set-wallpaper all
 * start the same download request. The isAdjusting and isSharing flags, set in onClick before that
 * request, tell onDownloadCompleted whether to share the file, stop, or go on to set it as
 * wallpaper. Favourite and counter requests answer through onSuccess and onError.
 */
package com.albelio.of.bts.ActivityUtil;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.DownloadCallback;
import com.albelio.of.bts.JsonUtil.FavouritesUtil.FavouritesJson;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.DatabaseObject;
import com.albelio.of.bts.ObjectUtil.PrefObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.SharedPrefObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.ServiceUtil.GifServices;
import com.albelio.of.bts.TextviewUtil.UbuntuMediumTextview;
import com.albelio.of.bts.Utility.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself as the DownloadCallback and the ConnectionCallback on its own
 * requests, so download events and server replies all come back to the methods below.
 */
public class WallpaperViewer extends AppCompatActivity implements View.OnClickListener, DownloadCallback, ConnectionCallback {

    /**
     * Filled from the Intent in getIntentData; initUI, onClick and the download callbacks all read
     * it and assume it is not null.
     */
    private WallpaperObject wallpaperObject ;
    private UbuntuMediumTextview txtMenu;
    private ImageView imageBack, imageWallpaper,imageShare;
    private LinearLayout layoutLoading, layoutShare, layoutDelete, layoutFavourite, layoutDownload,layoutWallpaper,layoutComment,layoutLike,layoutDislike,layoutDownloadCounter;
    private ProgressBar progressBar;
    private SharedPrefObject userData;
    private Management management;
    private String downloadUrl, pictureUrl;
    private AnimatedCircleLoadingView circleLoadingView;
    private int downloadId ;
    /**
     * When true, onDownloadCompleted stops after the optional share and does not set the
     * wallpaper; share and download set it, and set-wallpaper clears it.
     */
    private boolean isAdjusting = false ;
    /**
     * When true, onDownloadCompleted opens the share sheet for the finished file; only the share
     * button sets it.
     */
    private boolean isSharing = false ;
    private TextView txtLike,txtDislike,txtDownloadCounter ;
    /**
     * Hold the displayed values after a local +1. Each is recomputed from wallpaperObject's stored
     * string, not from the previous value.
     */
    private int likeCount, dislikeCount,downloadCount ;

    private LinearLayout bannerLayout ;
    private AdView adBanner = null ;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);

        // Must run before initUI, because initUI reads wallpaperObject at once.
        getIntentData() ;
        initUI();
        // loadBanner looks up the banner layout, so it has to follow setContentView.
        loadBanner();
    }

    private void getIntentData() {
        wallpaperObject = getIntent().getParcelableExtra(Constant.IntentKey.WALLPAPER);
    }

    private void initUI() {
        txtMenu = (UbuntuMediumTextview) findViewById(R.id.txt_menu);
        txtMenu.setText(wallpaperObject.getTitle());
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageResource(R.drawable.back_icon);

        management = new Management(this);
        // Read once and later used only for the user id in an add-favourite request; the login
        // checks in onClick read the preference again.
        userData = management.getPreference(new PrefObject(true));

        imageWallpaper = (ImageView) findViewById(R.id.image_wallpaper);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share);
        layoutDelete = (LinearLayout) findViewById(R.id.layout_delete);
        layoutFavourite = (LinearLayout) findViewById(R.id.layout_favourite);
        layoutDownload = (LinearLayout) findViewById(R.id.layout_download);
        layoutDownloadCounter = (LinearLayout) findViewById(R.id.layout_download_counter);
        layoutWallpaper = (LinearLayout) findViewById(R.id.layout_wallpaper) ;
        layoutComment = (LinearLayout) findViewById(R.id.layout_comment) ;
        progressBar = (ProgressBar) findViewById(R.id.progressBar) ;
        layoutLike = (LinearLayout) findViewById(R.id.layout_like) ;
        layoutDislike = (LinearLayout) findViewById(R.id.layout_dislike) ;
        txtLike = (TextView) findViewById(R.id.txt_like) ;
        txtDislike = (TextView) findViewById(R.id.txt_dislike) ;
        txtDownloadCounter = (TextView) findViewById(R.id.txt_download_counter) ;


        // Downloaded items carry no server counters, so the like, dislike and download-count texts
        // are filled only for the other types. The download count is read from the tagline field.
        if (!wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)){
            txtLike.setText(Utility.getCalculatedValue(wallpaperObject.getLikeCount()));
            txtDislike.setText(Utility.getCalculatedValue(wallpaperObject.getDislikeCount()));
            txtDownloadCounter.setText(Utility.getCalculatedValue(wallpaperObject.getTagline()));
        }

        // Download mode: the link is a local file path, so only the delete and set-wallpaper
        // buttons stay visible and Glide loads the file directly.
        if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
            layoutShare.setVisibility(View.GONE);
            layoutDownload.setVisibility(View.GONE);
            layoutFavourite.setVisibility(View.GONE);
            layoutComment.setVisibility(View.GONE);
            layoutLike.setVisibility(View.GONE);
            layoutDislike.setVisibility(View.GONE);
            layoutDownloadCounter.setVisibility(View.GONE);
            txtLike.setVisibility(View.GONE);
            txtDislike.setVisibility(View.GONE);
            txtDownloadCounter.setVisibility(View.GONE);

            Utility.Logger("Download Tab", wallpaperObject.getLink());
            Glide.with(this).load(wallpaperObject.getLink()).into(imageWallpaper);
        } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
            layoutFavourite.setVisibility(View.GONE);

            pictureUrl = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage() ;
            Glide.with(this).load(pictureUrl).into(imageWallpaper);
        } else {
            layoutDelete.setVisibility(View.GONE);

            pictureUrl = Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage() ;
            Glide.with(this).load(pictureUrl).into(imageWallpaper);
        }

        imageBack.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutDelete.setOnClickListener(this);
        layoutFavourite.setOnClickListener(this);
        layoutDownload.setOnClickListener(this);
        layoutWallpaper.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
        layoutLike.setOnClickListener(this);
        layoutDislike.setOnClickListener(this);
    }

    /**
     * false starts a download of the image by name, with this activity as the download callback;
     * true posts an add-favourite request whose reply comes to onSuccess or onError.
     */
    private void sendServerRequest(boolean isOperationFavourite) {
        if (!isOperationFavourite){
            RequestObject requestObject = new RequestObject(Constant.OPERATION.DOWNLOAD, false, wallpaperObject.getImage(), null, null);
            requestObject.setWallpaperName(wallpaperObject.getTitle()) ;
            requestObject.setDownloadCallback(this);
            management.sendServerRequest(requestObject);
        }else {
            management.sendServerRequest(new RequestObject(Constant.OPERATION.ADD_FAVOURITES, true, getJson(userData.getUserId(), wallpaperObject.getId()), this, null));
        }
    }


    /** The wallpaper's id on the server: a favourite holds it in articleId, the others in id. */
    private String getArticleId() {
        return Utility.isEmptyString(wallpaperObject.getArticleId()) ? wallpaperObject.getId() : wallpaperObject.getArticleId();
    }

    /**
     * Posts a counter update, with action being "likes", "dislikes" or "download". SERVIDE_TASK
     * hands it to a background service, which drops the reply, so it never reaches onSuccess.
     */
    private void sendServerRequest(String articleId, String action) {
        management.sendServerRequest(new RequestObject(Constant.OPERATION.SERVIDE_TASK,true,getJson(true,articleId,action),this,null));
    }

    /**
     * Builds the add-favourite body with the user and article ids. accumulate on a new object
     * stores each key once, so it acts like put here.
     */
    public String getJson(String userId, String articleId) {
        JSONObject json = new JSONObject();
        try {
            json.accumulate("functionality", "add_favourites");
            json.accumulate("user_id", userId);
            json.accumulate("article_id", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonValue = json.toString();
        Utility.Logger("JSON", jsonValue);
        return jsonValue;
    }

    /**
     * Builds the delete-favourite body for a given favourite id.
     */
    public String getJson(String favouriteId) {
        JSONObject json = new JSONObject();
        try {
            json.accumulate("functionality", "delete_favourites");
            json.accumulate("favourite_id", favouriteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonValue = json.toString();
        Utility.Logger("JSON", jsonValue);
        return jsonValue;
    }

    /**
     * Builds the counter body; isCounter is never read and only tells this overload apart from the
     * two-string one.
     */
    public String getJson(boolean isCounter, String articleId, String action) {
        JSONObject json = new JSONObject();
        try {
            json.accumulate("functionality", "counter");
            json.accumulate("article_id", articleId);
            json.accumulate("required", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonValue = json.toString();
        Utility.Logger("JSON", jsonValue);
        return jsonValue;
    }

    /**
     * Starts the given activity with one Parcelable extra; used to open the comments list for this
     * wallpaper.
     */
    private void startNewActivity(Class name, String key, Parcelable parcelable) {
        Intent intent = new Intent(this, name);
        intent.putExtra(key, parcelable);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == imageBack) {
            finish();
        }
        if (v == layoutShare) {
            isAdjusting = true ;
            isSharing = true ;
             if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     Uri contentUri = FileProvider.getUriForFile(this, "com.albelio.of.bts.provider", new File(wallpaperObject.getLink()));
                     Utility.shareWallpaper(this, contentUri);
                 } else {
                     Utility.shareWallpaper(this, Uri.fromFile(new File(wallpaperObject.getLink())));
                 }
             } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
                 // Server items are downloaded first. With both flags true, onDownloadCompleted
                 // shares the file and then returns.
                 sendServerRequest(false);
             } else {
                 sendServerRequest(false);
             }

        }

        if (v == layoutDelete) {
            // For a download, only a database delete by id is sent, and the screen closes at once
            // without waiting for a result. For a favourite, a server delete is sent, and
            // onSuccess closes the screen.
            if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
                management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.DELETE).setId(wallpaperObject.getId())) ;
                finish();
            } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
                management.sendServerRequest(new RequestObject(Constant.OPERATION.DELETE_FAVOURITES, true, getJson(wallpaperObject.getId()), this, null));
            }
        }

        if (v == layoutFavourite) {
            // The login flag is read fresh on each tap, so a login made elsewhere takes effect
            // without reopening this screen.
            SharedPrefObject prefs = management.getPreference(new PrefObject().setUserLogin(true));
            if (!prefs.isUserLogin()) {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_SHORT);
            } else {
                sendServerRequest(true);
            }

        }

        if (v == layoutDownload) {
            isAdjusting = true ;
            isSharing = false ;
            sendServerRequest(false);
        }

        if (v == layoutWallpaper) {

            isAdjusting = false ;
            isSharing = false ;

                    // A local file is set straight away. From N on, a bottom sheet asks for lock,
                    // home or both; below N, all flags false set the default wallpaper.
                    if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.DOWNLOAD)) {
                        Utility.Logger("File Extension" ,wallpaperObject.getLink());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N  ){
                            showBottomSheet(WallpaperViewer.this, new File(wallpaperObject.getLink()));
                        }else {
                            setWallpaper(WallpaperViewer.this, new File(wallpaperObject.getLink()), false, false, false);
                        }

                    } else if (wallpaperObject.getType().equalsIgnoreCase(Constant.ImportantMessages.FAVOURITE)) {
                        // Server items are downloaded first. With isAdjusting false,
                        // onDownloadCompleted goes on to set the wallpaper.
                        sendServerRequest(false);
                    } else {
                        sendServerRequest(false);
                    }

        }

        if (v == layoutComment) {
            startNewActivity(ListOfComments.class,Constant.IntentKey.WALLPAPER,wallpaperObject);
        }

        if (v == layoutLike) {
            SharedPrefObject prefs = management.getPreference(new PrefObject().setUserLogin(true));
            if (!prefs.isUserLogin()) {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_SHORT);
            } else {
                // The count is the stored string plus one, shown locally before the server hears
                // of it. For example, "41" displays as the formatted value of 42, and a second tap
                // shows 42 again because the stored value does not change.
                likeCount = Integer.parseInt(wallpaperObject.getLikeCount()) ;
                likeCount +=1 ;
                txtLike.setText(Utility.getCalculatedValue(String.valueOf(likeCount)));
                // getArticleId picks the id field that suits this item type before the "likes"
                // counter request is sent.
                sendServerRequest(getArticleId(), "likes");
            }
        }

        if (v == layoutDislike) {
            SharedPrefObject prefs = management.getPreference(new PrefObject().setUserLogin(true));
            if (!prefs.isUserLogin()) {
                Utility.Toaster(this, Utility.getStringFromRes(this, R.string.login_required), Toast.LENGTH_SHORT);
            } else {
                // Same as like: stored dislike count plus one, shown locally, then the "dislikes"
                // counter is sent.
                dislikeCount = Integer.parseInt(wallpaperObject.getDislikeCount()) ;
                dislikeCount +=1 ;
                txtDislike.setText(Utility.getCalculatedValue(String.valueOf(dislikeCount)));
                sendServerRequest(getArticleId(), "dislikes");
            }
        }
    }

    @Override
    public void onDownloadStart(int downloadId) {
        // The id is kept in a field, and the progress bar appears for the callbacks that follow.
        this.downloadId = downloadId;
        progressBar.setVisibility(View.VISIBLE);
        Utility.Toaster(this,"Downloading...",Toast.LENGTH_SHORT);
    }

    @Override
    public void onDownloadProgress(int progress) {
        progressBar.setProgress(progress);
        Utility.Logger("Download Progress",String.valueOf(progress));
    }

    @Override
    public void onDownloadCompleted(String wallpaperName, final String downloadUrl) {
        // The row is stored under the wallpaper's type, the displayed download count is bumped,
        // and the download counter request is sent. All three happen before the file check below,
        // so they run even if the file is missing.
        progressBar.setVisibility(View.GONE);
        Utility.Logger("Link",downloadUrl);

        management.getDataFromDB(new DatabaseObject().setDb_operation(Constant.DB_OPERATION.INSERT).setName(wallpaperName).setLink(downloadUrl).setCategory(wallpaperObject.getType()));

        downloadCount = Integer.parseInt(wallpaperObject.getTagline()) ;
        downloadCount +=1 ;
        txtDownloadCounter.setText(Utility.getCalculatedValue(String.valueOf(downloadCount)));
        Utility.Toaster(this,"The download is complete. Please check the gallery or the \"BTS Wallpapers\" folder.",Toast.LENGTH_SHORT);

        sendServerRequest(getArticleId(),"download");
        File localFile = new File(downloadUrl);
        // With no file on disk, nothing can be shared or set, so the method stops after the
        // bookkeeping.
        if (!localFile.exists()) {
            return;
        }

        Utility.Logger("Download Url",downloadUrl + " File : " +localFile.toString());
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(this, "com.albelio.of.bts.provider", localFile);
        } else {
            contentUri = Uri.fromFile(new File(downloadUrl));
        }



        // Sharing happens before the isAdjusting check. Share sets both flags, so it shares and
        // returns; download sets only isAdjusting, so it just saves.
        if (isSharing) {
            Utility.shareWallpaper(this, contentUri);
        }
        if (isAdjusting) {
            return;
        }

        // Reached only from the set-wallpaper button. From N on, the user picks the target in the
        // bottom sheet; below N, the default wallpaper is replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        showBottomSheet(WallpaperViewer.this, localFile);
        }else {
        setWallpaper(WallpaperViewer.this, localFile, false, false, false);
        }
    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onDownloadError(String message) {
       Utility.Toaster(this,message,Toast.LENGTH_SHORT);
    }

    /**
     * The server delivers add-favourite and delete-favourite replies here as a FavouritesJson; a
     * null object is ignored.
     */
    @Override
    public void onSuccess(Object object) {
        if (object != null) {
            FavouritesJson favouritesJson = (FavouritesJson) object;
            Utility.Toaster(this, favouritesJson.getMessage(), Toast.LENGTH_SHORT);
            // The delete button is visible in favourite mode, so a success there means the
            // favourite was removed. The favourites list is told to refresh if a callback is
            // registered, and the screen closes. After an add-favourite the screen stays open.
            if (layoutDelete.getVisibility() == View.VISIBLE) {
                if (Constant.getFavouriteCallback() != null) {
                    Constant.getFavouriteCallback().updateFavourite();
                }
                finish();
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
    Utility.Toaster(this,errorMessage,Toast.LENGTH_SHORT);
    }

    /**
     * Exactly one flag may be true; all false selects the default setBitmap call that works on
     * every version. Flags come only from the bottom sheet, which is shown only from N on, so the
     * version checks below always pass when a flag is set.
     */
    private void setWallpaper(Context context,File localFile, boolean lock, boolean home, boolean both) {
        try {
            int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int deviceHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Doubles the required height. For example, a 1080x1920 screen asks for at most
            // 1080x3840 before down-sampling starts.
            deviceHeight <<= 1;
            Bitmap scaledWallpaperBitmap = null;

            String wallpaperPath = localFile.getAbsolutePath();

            // Create the Bitmap objects from the scaled images.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only outWidth and outHeight, without allocating pixels, so
            // the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(wallpaperPath, options);


            int sampleSize = calculateInSampleSize(options, deviceWidth, deviceHeight);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            scaledWallpaperBitmap = BitmapFactory.decodeFile(wallpaperPath, options);

            // Set the wallpaper.
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);

            if (!lock && !home && !both) {

                // A path containing ".gif" cannot be a still bitmap, so it is handed to the
                // live-wallpaper service instead.
                if (!localFile.getAbsolutePath().contains(".gif")){
                    myWallpaperManager.setBitmap(scaledWallpaperBitmap);
                }else {
                    setGifWallpaper(localFile,false,false,false);
                }
            } else {
                if (home) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (!localFile.getAbsolutePath().contains(".gif")){
                            // The four-argument setBitmap with target flags exists from API 24 on,
                            // which is why it sits behind the N check. FLAG_SYSTEM is the home
                            // screen.
                            myWallpaperManager.setBitmap(scaledWallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        }else {
                            setGifWallpaper(localFile,false,false,false);
                        }
                    }

                } else if (lock) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        if (!localFile.getAbsolutePath().contains(".gif")){
                            myWallpaperManager.setBitmap(scaledWallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                        }else {
                            setGifWallpaper(localFile,false,false,false);
                        }
                    }

                } else if (both) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        if (!localFile.getAbsolutePath().contains(".gif")) {
                            // Both targets are combined by OR-ing the two flags in one call.
                            myWallpaperManager.setBitmap(scaledWallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                        }else {
                            setGifWallpaper(localFile,false,false,false);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 unless the image exceeds the required size in either dimension; otherwise it
     * returns the smaller of the two rounded ratios. For example, a 3240x3840 image against
     * 1080x3840 gives a height ratio of 1 and a width ratio of 3, so the result is 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);


            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // the final image will be at least as large the requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }


        return inSampleSize;
    }


    /**
     * The three buttons call setWallpaper with one flag set and then close the sheet. The sheet
     * does nothing until one of them is tapped.
     */
    private void showBottomSheet(final Context context, final File localFile) {
        View sheetView = getLayoutInflater().inflate(R.layout.wallpaper_selector_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(sheetView);
        dialog.show();

        LinearLayout layoutLock = (LinearLayout) sheetView.findViewById(R.id.layout_lock);
        LinearLayout layoutHome = (LinearLayout) sheetView.findViewById(R.id.layout_home);
        LinearLayout layoutBoth = (LinearLayout) sheetView.findViewById(R.id.layout_both);

        layoutLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper(context, localFile, true, false, false);
                dialog.dismiss();
            }
        });

        layoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper(context, localFile, false, true, false);
                dialog.dismiss();
            }
        });

        layoutBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper(context, localFile, false, false, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the file in a static field of GifServices, then opens the system live-wallpaper
     * change screen with that service preselected. The boolean parameters are not read.
     */
    private void setGifWallpaper(@NonNull File localFile, boolean both, boolean home, boolean lock) {
        Utility.Logger("Gif Wallpaper",localFile.getAbsolutePath());
        GifServices.fileName = localFile;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, GifServices.class));
        startActivity(intent);
    }

    private void loadBanner() {

        // The ad view is created in code and added to the banner layout, rather than declared in
        // the layout file.
        adBanner = new AdView(this);
        adBanner.setAdSize(AdSize.BANNER);
        adBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Every listener callback is empty, so a failed ad load leaves the banner area blank
        // without any message.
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
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        AdRequest request = new AdRequest.Builder().build();
        adBanner.loadAd(request);
        bannerLayout = (LinearLayout) findViewById(R.id.layout_banner);
        bannerLayout.setBackgroundColor(Color.WHITE);
        bannerLayout.addView(adBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the time after onDestroy has released the banner.
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBanner != null) {
            adBanner.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBanner != null) {
            // The ad view is destroyed and the field cleared, so the lifecycle guards above skip
            // it from then on.
            adBanner.destroy();
            adBanner = null;
        }
    }
}
