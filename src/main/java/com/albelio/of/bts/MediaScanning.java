package com.albelio.of.bts;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index a saved file so galleries show it.
 */
public class MediaScanning {

    private Context context;

    private MediaScanning(Context context) {
        this.context = context;
    }

    public static MediaScanning newInstance(Context context) {
        return new MediaScanning(context);
    }

    public void mediaScanning(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
