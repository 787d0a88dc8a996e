/*
 * Bundles what one request needs: a Constant.OPERATION, a JSON string, a dialog flag, optional
 * wallpaper fields and up to three callbacks. Both constructors fill the operation, the JSON and
 * the connection and internet callbacks, and they differ only in whether isDialog is passed. The
 * wallpaper fields and the download callback are filled afterwards through chained setters.
 */
package com.albelio.of.bts.ObjectUtil;

import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.DownloadCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;

/*Insert extra object for Request*/
public class RequestObject {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    Constant.OPERATION operation;
    String jsonData;
    String wallpaper;
    String wallpaperName;
    boolean isDialog;


    /**
     * isDialog keeps its default of false here; wallpaper, wallpaperName and downloadCallback stay
     * null.
     */
    public RequestObject(Constant.OPERATION operation, String jsonData, ConnectionCallback connectionCallback, InternetCallback internetCallback) {
        this.operation = operation;
        this.jsonData = jsonData;
        this.connectionCallback = connectionCallback;
        this.internetCallback = internetCallback;
    }

    public RequestObject(Constant.OPERATION operation, boolean isDialog, String jsonData, ConnectionCallback connectionCallback, InternetCallback internetCallback) {
        this.isDialog = isDialog;
        this.operation = operation;
        this.jsonData = jsonData;
        this.connectionCallback = connectionCallback;
        this.internetCallback = internetCallback;
    }

    /**
     * Declared below the constructors but, having no initializers, they hold exactly what the
     * constructors assign; neither constructor assigns downloadCallback.
     */
    ConnectionCallback connectionCallback;
    InternetCallback internetCallback;
    DownloadCallback downloadCallback;

    public Constant.OPERATION getOperation() {
        return operation;
    }

    public RequestObject setOperation(Constant.OPERATION operation) {
        this.operation = operation;
        return this;
    }

    public String getJsonData() {
        return jsonData;
    }

    public RequestObject setJsonData(String jsonData) {
        this.jsonData = jsonData;
        return this;
    }

    public ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    public RequestObject setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
        return this;
    }

    public InternetCallback getInternetCallback() {
        return internetCallback;
    }

    public RequestObject setInternetCallback(InternetCallback internetCallback) {
        this.internetCallback = internetCallback;
        return this;
    }

    public boolean isDialog() {
        return isDialog;
    }

    /**
     * Can override the value passed to the five-argument constructor, or set the flag after
     * building with the four-argument one.
     */
    public RequestObject setDialog(boolean dialog) {
        isDialog = dialog;
        return this;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public RequestObject setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
        return this;
    }

    public String getWallpaperName() {
        return wallpaperName;
    }

    public RequestObject setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
        return this;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    /**
     * Neither constructor supplies this callback, so getDownloadCallback returns null until it is
     * set here.
     */
    public RequestObject setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }
}
