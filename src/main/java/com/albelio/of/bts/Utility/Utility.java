/*
 * Static helpers that the app's screens call directly, with no state kept between calls: logging,
 * toasts, resource lookups, a connectivity check, formatting for counts and dates, and a share
 * chooser. getCurrentTime and parseTimeDate pair up, because both use the timeDateFormat pattern
 * from Constant.
 */
package com.albelio.of.bts.Utility;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ObjectUtil.TimeDateObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the whole app.
 */
public class Utility {

    public static void Logger(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log.d always receives a
        // string.
        Log.d(tag, String.valueOf(msg));
    }

    public static void Toaster(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getStringFromRes(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getColourFromRes(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * True for null, empty or whitespace only text.
     */
    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String capitalize(String text) {
        if (isEmptyString(text))
            return text;
        // Only the first character is raised, in the default locale, so abc becomes Abc and the
        // rest of the text keeps its case.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Short form of a count: 999 stays 999, 1500 gives 1.5K, 2000000 gives 2M. A missing count
     * shows 0 and text that is not a number is returned as it is.
     */
    public static String getCalculatedValue(String value) {
        if (isEmptyString(value))
            return "0";
        long count;
        try {
            count = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        if (count < 1000)
            return String.valueOf(count);
        // One decimal, cut rather than rounded, so 999999 stays 999.9K
        String shortValue = count < 1000000 ? (count / 100) / 10.0 + "K" : (count / 100000) / 10.0 + "M";
        // Drops a trailing .0 from whole values: 2000000 gives 20 / 10.0 = 2.0, so 2.0M becomes
        // 2M.
        return shortValue.replace(".0", "");
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(Constant.TimeDateFormat.timeDateFormat, Locale.getDefault()).format(new Date());
    }

    /**
     * Reads a getCurrentTime text back. Text that does not parse is kept as the date.
     */
    public static TimeDateObject parseTimeDate(String timeDate) {
        try {
            // A null timeDate makes parse throw NullPointerException, which the catch below
            // handles the same way as text that does not parse.
            Date date = new SimpleDateFormat(Constant.TimeDateFormat.timeDateFormat, Locale.getDefault()).parse(timeDate);
            // Reformats the parsed moment with Constant's dateFormat, so the row shows only the
            // fields of that pattern.
            return new TimeDateObject().setDate(new SimpleDateFormat(Constant.TimeDateFormat.dateFormat, Locale.getDefault()).format(date));
        } catch (ParseException | NullPointerException e) {
            return new TimeDateObject().setDate(timeDate);
        }
    }

    public static void shareWallpaper(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI passed as the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
