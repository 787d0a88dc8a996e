/*
 * Starts one network action per request: a file download, a hand-off to a background service, or
 * an HTTP request whose JSON reply is parsed according to the operation and passed to callbacks.
 * CreateConnection collects the settings through chained setters, and createConnection passes them
 * to the ConnectionBuilder constructor, which does all the work at once. The constructor first
 * checks connectivity and stops there if the check fails. DOWNLOAD and SERVIDE_TASK go to
 * PRDownloader or to an intent service. Every other operation runs InitRequest, an AsyncTask whose
 * anonymous subclass turns the reply into a typed object and reports it through
 * ConnectionCallback.
 */
package com.albelio.of.bts.ConnectionUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.project.pushnotify.PushNotification;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ConstantUtil.Constant.ErrorCodes;
import com.albelio.of.bts.ConstantUtil.Constant.IntentKey;
import com.albelio.of.bts.FontUtil.Font;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.DownloadCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.JsonUtil.AllCategoryUtil.AllCategoryJson;
import com.albelio.of.bts.JsonUtil.CategoryUtil.CategoryJson;
import com.albelio.of.bts.JsonUtil.CommentUtil.CommentJson;
import com.albelio.of.bts.JsonUtil.FavouritesUtil.FavouritesJson;
import com.albelio.of.bts.JsonUtil.HomeUtil.HomeJson;
import com.albelio.of.bts.JsonUtil.UserUtil.UserJson;
import com.albelio.of.bts.MediaScanning;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.ServiceUtil.MyIntentService;
import com.albelio.of.bts.ServiceUtil.OreoIntentService;
import com.albelio.of.bts.Utility.Utility;

import java.io.File;

import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.ADD_COMMENTS;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.ADD_FAVOURITES;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.CATEGORY;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.CATEGORY_WALLPAPERS;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.COMMENTS;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.DELETE_FAVOURITES;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.DOWNLOAD;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.FAVOURITES;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.FORGOT;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.LOGIN;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.REGISTER;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.SEARCH;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.SERVIDE_TASK;
import static com.albelio.of.bts.ConstantUtil.Constant.OPERATION.UPDATE_PROFILE;

/**
 * The work happens in the constructor, and an instance only keeps the request it started, so
 * creating one is the same as sending it.
 */
public class ConnectionBuilder {
    /**
     * Set only on the non-download path; it stays null for DOWNLOAD, for SERVIDE_TASK and when the
     * connectivity check stops the constructor early.
     */
    InitRequest initRequest;
    /**
     * JSON_DATA has two roles: for DOWNLOAD it is the file name inside the app folder, and for
     * SERVIDE_TASK and ordinary requests it is the body passed on. NAME is only read by the
     * download completion callback. TYPE is passed unchanged to Connection.makeRequest or to the
     * service.
     */
    public ConnectionBuilder(final Context context, final String SERVER_URL, final String LOADING_MESSAGE , final String JSON_DATA ,
                             final String TYPE , boolean isDialog , final String NAME , final Constant.OPERATION operation , final DownloadCallback downloadCallback , final ConnectionCallback connectionCallback , final InternetCallback internetCallback){
        // With no connection, internetCallback is preferred and a toast is the fallback when none
        // was given. No other callback fires, and nothing below runs.
        if (!Utility.checkConnection(context)){
            if (internetCallback!=null)
                internetCallback.onInternetFailure();
            else
                Utility.Toaster(context, Utility.getStringFromRes(context,R.string.internet_not_available),Toast.LENGTH_LONG);
            return;
        }
        PushNotification.isPermissionRequired();
        // Both branches here skip the loading dialog and InitRequest, so isDialog, LOADING_MESSAGE
        // and connectionCallback have no effect for these two operations.
        if (operation==DOWNLOAD || operation == SERVIDE_TASK){ /*Downloading Stuff*/
            if (operation==DOWNLOAD){
                Utility.Logger("Link",SERVER_URL);
                // The target folder sits at the root of external storage and is named after the
                // app_name string resource. mkdirs also creates any missing parent folders.
                final File file = new File(Environment.getExternalStorageDirectory(),Utility.getStringFromRes(context,R.string.app_name));
                if(!file.exists())
                    file.mkdirs();
                // PRDownloader saves SERVER_URL into that folder under the name JSON_DATA. The id
                // it returns goes to onDownloadStart once start has been called.
                int downloadId = PRDownloader.download(SERVER_URL, file.getAbsolutePath(), JSON_DATA).build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            // Start and resume events are not passed on to downloadCallback.
                            @Override
                            public void onStartOrResume() {

                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            // Pausing is not reported to the caller either.
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            // Cancellation is reported only through onDownloadCancel, with no file
                            // path.
                            @Override
                            public void onCancel() {
                                if(downloadCallback!=null)
                                    downloadCallback.onDownloadCancel();
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // With no known total (0 or -1) there is no percentage.
                                if(downloadCallback!=null && progress.totalBytes > 0) {
                                    // The value is multiplied before it is divided, so integer
                                    // division keeps the precision. For example, 1,500,000 of
                                    // 6,000,000 bytes gives 150,000,000 / 6,000,000 = 25. The
                                    // product is a long, so large files do not overflow int before
                                    // the division.
                                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                    downloadCallback.onDownloadProgress((int) progressPercent);
                                }
                            }
                        })
                        .start(new OnDownloadListener() {

                            @Override
                            public void onDownloadComplete() {
                                // The path reported is the folder path plus "/" plus JSON_DATA,
                                // the same name that was given to PRDownloader, so caller and
                                // scanner see the same file.
                                if(downloadCallback!=null)
                                    downloadCallback.onDownloadCompleted(NAME,file.getAbsolutePath()+"/"+JSON_DATA);
                                // The scan broadcast carries the folder's URI, and MediaScanning
                                // is then given the file path itself.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                MediaScanning.newInstance(context).mediaScanning(file.getAbsolutePath()+"/"+JSON_DATA);
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // The caller receives only the error's string form, not the error
                                // object.
                                if (downloadCallback!=null)
                                    downloadCallback.onDownloadError(error.toString());
                            }
                        });
                if(downloadCallback!=null)
                    downloadCallback.onDownloadStart(downloadId);
            }else if (operation == SERVIDE_TASK){
                // From API 26 (O) the work is queued through OreoIntentService.enqueueWork, and
                // older versions start MyIntentService directly. Both intents carry the same three
                // extras, so a change to one branch must be repeated in the other.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(context,OreoIntentService.class);
                    intent.putExtra(IntentKey.SERVER_URL,SERVER_URL);
                    intent.putExtra(IntentKey.JSON_DATA,JSON_DATA);
                    intent.putExtra(IntentKey.TYPE,TYPE);
                    OreoIntentService.enqueueWork(context,intent);
                } else
                {
                    Intent intent = new Intent(context,MyIntentService.class);
                    intent.putExtra(IntentKey.SERVER_URL,SERVER_URL);
                    intent.putExtra(IntentKey.JSON_DATA,JSON_DATA);
                    intent.putExtra(IntentKey.TYPE,TYPE);
                    context.startService(intent);
                }
            }
        }else { /*This part is for the other than downloading Stuff*/
            // The anonymous subclass captures operation, context and connectionCallback. Its
            // onSuccess is called from onPostExecute on the main thread with the raw reply string.
            initRequest = new InitRequest(context,SERVER_URL,LOADING_MESSAGE,TYPE,JSON_DATA,isDialog) {
                @Override
                public void onSuccess(String data,ACProgressFlower dialog) {
                    // The dialog is dismissed here, before parsing, so onPostExecute's later
                    // isShowing check finds it already closed.
                    if(dialog!=null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A null reply ends the request silently, and no callback is called.
                    if (data==null)
                        return;
                    // The CONNECTION_ERROR reply counts as a transport failure. A toast is shown
                    // and connectionCallback is not called.
                    if(data.equalsIgnoreCase(Constant.ImportantMessages.CONNECTION_ERROR)) {
                        Utility.Toaster(context, Utility.getStringFromRes(context,R.string.connection_error), Toast.LENGTH_LONG);
                        return;
                    }
                    // A body that is not a JSON object, such as an HTML error page or an empty
                    // reply, carries no code and goes to onError as a connection error.
                    JsonElement reply;
                    // This parse only checks the shape of the reply. Gson parses the same text
                    // again below into the class for the operation.
                    try {
                        reply = JsonParser.parseString(data);
                    } catch (JsonParseException e) {
                        reply = null;
                    }
                    if (reply == null || !reply.isJsonObject()) {
                        if (connectionCallback != null)
                            connectionCallback.onError(Utility.getStringFromRes(context, R.string.connection_error));
                        return;
                    }
                    // object stays null for any operation that has no branch below.
                    Object object = null;
                    Gson gson = new Gson();
                    String code;
                    String message;
                    // Each branch maps the reply to one class and reads code and message from it.
                    // HOME, CATEGORY, CATEGORY_WALLPAPERS, FAVOURITES and SEARCH pass the parsed
                    // reply through WallpaperObject.getWallpaperObject, so the success object is
                    // whatever that returns. The other operations hand the parsed Json class
                    // itself to the caller.
                    if (operation == Constant.OPERATION.HOME){
                        HomeJson homeJson = gson.fromJson(data,HomeJson.class);
                        object = WallpaperObject.getWallpaperObject(operation, homeJson);
                        code = homeJson.getCode();
                        message = homeJson.getMessage();
                    } else if (operation == CATEGORY){
                        AllCategoryJson allCategoryJson = gson.fromJson(data, AllCategoryJson.class);
                        object = WallpaperObject.getWallpaperObject(operation,allCategoryJson);
                        code = allCategoryJson.getCode();
                        message = allCategoryJson.getMessage();
                    }  else if (operation == CATEGORY_WALLPAPERS){
                        CategoryJson categoryJson = gson.fromJson(data, CategoryJson.class);
                        object = WallpaperObject.getWallpaperObject(operation,categoryJson);
                        code = categoryJson.getCode();
                        message = categoryJson.getMessage();
                    } else if (operation == FAVOURITES){
                        FavouritesJson favouritesJson = gson.fromJson(data, FavouritesJson.class);
                        object = WallpaperObject.getWallpaperObject(operation,favouritesJson);
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    } else if (operation == DELETE_FAVOURITES) {
                        FavouritesJson favouritesJson = gson.fromJson(data, FavouritesJson.class);
                        object = favouritesJson;
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    } else if (operation == ADD_FAVOURITES) {
                        FavouritesJson favouritesJson = gson.fromJson(data, FavouritesJson.class);
                        object = favouritesJson;
                        code = favouritesJson.getCode();
                        message = favouritesJson.getMessage();
                    } else if (operation == LOGIN) {
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == REGISTER) {
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == FORGOT) {
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == COMMENTS) {
                        CommentJson commentJson = gson.fromJson(data,CommentJson.class);
                        object = commentJson;
                        code = commentJson.getCode();
                        message = commentJson.getMessage();
                    } else if (operation == ADD_COMMENTS) {
                        CommentJson commentJson = gson.fromJson(data,CommentJson.class);
                        object = commentJson;
                        code = commentJson.getCode();
                        message = commentJson.getMessage();
                    } else if (operation == UPDATE_PROFILE) {
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == LOGIN){
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == REGISTER){
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if ( operation == FORGOT) {
                        UserJson userJson = gson.fromJson(data,UserJson.class);
                        object = userJson;
                        code = userJson.getCode();
                        message = userJson.getMessage();
                    } else if (operation == SEARCH){
                        CategoryJson categoryJson = gson.fromJson(data, CategoryJson.class);
                        object = WallpaperObject.getWallpaperObject(operation,categoryJson);
                        code = categoryJson.getCode();
                        message = categoryJson.getMessage();
                    } else {
                        message = null;
                        code = null;
                    }
                    // onSuccess is called only when the code equals success_code, ignoring case.
                    // Any other code, including error_code, one that matches neither constant, or
                    // a null code, leads to onError with the server message, which may be null.
                    if(connectionCallback!=null && code!=null && code.equalsIgnoreCase(ErrorCodes.success_code)) {
                        connectionCallback.onSuccess(object);
                    } else if(connectionCallback!=null && code!=null && code.equalsIgnoreCase(ErrorCodes.error_code))
                        connectionCallback.onError(message);
                    else if(connectionCallback!=null)
                        connectionCallback.onError(message);
                }
            };
            // execute runs doInBackground on AsyncTask's executor, and the constructor returns
            // before the reply arrives.
            initRequest.execute();
        }
    }

    /**
     * doInBackground reads the fields set in the constructor instead of execute's arguments, which
     * is why execute is called with none.
     */
    private static abstract class InitRequest extends AsyncTask <String , String , String >{

        public String serverUrl;
        public String loadingMessage;
        public String type;
        public Context context;
        /**
         * Built in onPreExecute even when isDialog is false, so it is non-null by the time
         * onPostExecute runs.
         */
        public ACProgressFlower dialog;
        public String jsonData;
        public boolean isDialog;

        /**
         * Only stores the settings and logs them. The network call does not start until execute.
         */
        public InitRequest(Context context,String serverUrl , String loadingMessage , String type , String jsonData , boolean isDialog ){
            this.serverUrl = serverUrl;
            this.loadingMessage = loadingMessage;
            this.type = type;
            this.context = context;
            this.jsonData = jsonData;
            this.isDialog = isDialog;
            Utility.Logger("Data in One","Server "+serverUrl + " Loading Message "+ loadingMessage + " Type "+type);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is always built but shown only when isDialog is true. Because of
            // setCanceledOnTouchOutside(false), a touch outside does not close it.
            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text(loadingMessage)
                    .textTypeface(Font.ubuntu_medium_font(context))
                    .fadeColor(Color.DKGRAY).build();
            dialog.setCanceledOnTouchOutside(false);
            if(context!=null && isDialog)
                dialog.show();
            Utility.Logger("Data in Constructor","Server "+serverUrl + " Loading Message "+ loadingMessage + " Type "+type);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.Logger("Data Getting Data" ,result+" ");
            // onSuccess receives the dialog so it can dismiss it before parsing. The check after
            // it closes the dialog for subclasses that leave it open.
            onSuccess(result , dialog);
            if(dialog.isShowing())
                dialog.dismiss();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread. Whatever string Connection.makeRequest returns, including
            // null or the CONNECTION_ERROR text, goes unchanged to onPostExecute.
            return Connection.makeRequest(serverUrl,jsonData,type);
        }

        /**
         * Called on the main thread with the raw reply, which may be null, and with the dialog,
         * which may never have been shown.
         */
        public abstract void onSuccess(String data,ACProgressFlower dialog);
    }

    /**
     * A mutable settings holder. Every setter returns this so calls can be chained, and no value
     * is checked until createConnection. Fields left unset stay null or false.
     */
    public static class CreateConnection {
        Context context;
        String serverUrl;
        /**
         * The request body for ordinary requests and service tasks, but the saved file name for
         * DOWNLOAD.
         */
        String jsonData;
        String loadingText;
        Constant.OPERATION operation;
        ConnectionCallback connectionCallback;
        InternetCallback internetCallback;
        String type;
        /**
         * Defaults to false, so no dialog appears unless setDialog(true) is called.
         */
        boolean isDialog;
        DownloadCallback downloadCallback;
        /**
         * Passed to the constructor as NAME and only read when a download completes.
         */
        String wallpaperName;

        public Context getContext() {
            return context;
        }

        public CreateConnection setContext(Context context) {
            this.context = context;
            return this;
        }

        public String getLoadingText() {
            return loadingText;
        }

        public CreateConnection setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public String getWallpaperName() {
            return wallpaperName;
        }

        public CreateConnection setWallpaperName(String wallpaperName) {
            this.wallpaperName = wallpaperName;
            return this;
        }

        public String getJsonData() {
            return jsonData;
        }

        public CreateConnection setJsonData(String jsonData) {
            this.jsonData = jsonData;
            return this;
        }

        public Constant.OPERATION getOperation() {
            return operation;
        }

        public CreateConnection setOperation(Constant.OPERATION operation) {
            this.operation = operation;
            return this;
        }

        public ConnectionCallback getConnectionCallback() {
            return connectionCallback;
        }

        public CreateConnection setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
            return this;
        }

        public InternetCallback getInternetCallback() {
            return internetCallback;
        }

        public CreateConnection setInternetCallback(InternetCallback internetCallback) {
            this.internetCallback = internetCallback;
            return this;
        }

        public String getType() {
            return type;
        }

        public CreateConnection setType(String type) {
            this.type = type;
            return this;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public CreateConnection setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public boolean isDialog() {
            return isDialog;
        }

        /**
         * The setter name differs from the getter isDialog, but both refer to the same field.
         */
        public CreateConnection setDialog(boolean dialog) {
            isDialog = dialog;
            return this;
        }

        public DownloadCallback getDownloadCallback() {
            return downloadCallback;
        }

        public CreateConnection setDownloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        /**
         * Each call builds a new ConnectionBuilder and so sends a new request, even with unchanged
         * settings. The holder is not reset, so it can be reused as a template.
         */
        public ConnectionBuilder createConnection(){
            return new ConnectionBuilder(this.context,this.serverUrl,this.loadingText,this.jsonData,this.type,this.isDialog,
                    this.wallpaperName,this.operation,this.downloadCallback,this.connectionCallback,this.internetCallback);
        }
    }
}
