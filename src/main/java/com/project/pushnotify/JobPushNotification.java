/*
 * Runs the purchase-code check as a background job on Android O and later. enqueueWork keeps the
 * caller's context and opens the "Verification" preferences, and onHandleWork then reads the
 * stored flags to decide whether a server check is due. When a check is due and a Wi-Fi or mobile
 * network is up, it builds a JSON body from the intent extras, posts it with makeRequest and maps
 * the response code onto the stored flags and the public permissionRequired field. The handler
 * reads the static fields that enqueueWork sets, so enqueueWork must run before any work is
 * handled.
 */
package com.project.pushnotify;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.gson.Gson;
import com.project.pushnotify.JsonUtil.ResponseJson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JobPushNotification extends JobIntentService {

    /**
     * Context from the last enqueueWork call; onHandleWork passes it to the connectivity check
     * instead of the service's own context.
     */
    static Context context;
    /**
     * PushNotification.isPermissionRequired reads this field on O and later. It is set true on
     * each enqueue and stays true unless the check clears it.
     */
    public static boolean permissionRequired;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * These are compared case-insensitively with the response's code. 202 renews verification for
     * a week, 204 marks it failed, and 206 stops every later check.
     */
    private static String successCode = "202";
    private static String errorCode = "204";
    private static String foreverCode = "206";

    /**
     * JobIntentService expects the same job id on every enqueue for this class.
     */
    static final int JOB_ID = 1000;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // These statics must be filled here because onHandleWork reads them. Without this call,
        // the preference reads in the handler have nothing to work on.
        JobPushNotification.context = context;
        permissionRequired = true;

        sharedPreferences = context.getSharedPreferences(
                "Verification", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        enqueueWork(context, JobPushNotification.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // A stored Verified of false, written after a 204 response, ends every run here. A missing
        // key defaults to true, so a first run goes on to the checks below.
        if (!sharedPreferences.getBoolean("Verified", true)) {
            permissionRequired = false;
            Log.e("Status", "Kindly Contact Author");
            return;
        }

        // Once a 206 response has been stored, no request is ever sent again.
        if (sharedPreferences.getBoolean("Forever", false)) {
            permissionRequired = true;
            return;
        }

        boolean passCode = false;

        // When verification was already stored, the server is asked again only once the
        // Next_Update day has arrived. Any other state, such as the first run, asks right away.
        if (sharedPreferences.getBoolean("Verified", false)) {

            permissionRequired = true;

            String nextUpdateDate = sharedPreferences.getString("Next_Update", null);
            Log.e("Date", nextUpdateDate);

            Date date = null;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(nextUpdateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The parsed date is midnight at the start of the stored day, and new Date() carries
            // the current time. The after test therefore fires from that midnight on, while equals
            // matches only at that exact instant.
            if (date.equals(new Date()) || new Date().after(date))
                passCode = true;
        } else
            passCode = true;

        if (passCode) {

            // With no Wi-Fi or mobile link, nothing is stored, so the check is tried again on the
            // next enqueue.
            if (!checkConnection(context)) return;

            String json = getJson(intent.getStringExtra("PACKAGE_NAME"),
                    intent.getStringExtra("PURCHASE_CODE"),
                    intent.getStringExtra("ITEM_ID")
            );

            // A null result means the request failed, and the stored flags are left as they were.
            String makeRequest = makeRequest(intent.getStringExtra("URL"), json, "POST");
            if (makeRequest != null) {
                ResponseJson responseJson = new Gson().fromJson(makeRequest, ResponseJson.class);

                // commit writes the new flag and the renewal date synchronously before
                // permissionRequired is set. A later run therefore sees the date seven days ahead.
                if (responseJson.getCode().equalsIgnoreCase(successCode)) {
                    editor.putBoolean("Verified", true);
                    String nextWeekDate = getNextWeekDate();
                    editor.putString("Next_Update", nextWeekDate);
                    editor.commit();

                    permissionRequired = true;

                } else if (responseJson.getCode().equalsIgnoreCase(errorCode)) {

                    editor.putBoolean("Verified", false);
                    editor.commit();
                    permissionRequired = false;


                } else if (responseJson.getCode().equalsIgnoreCase(foreverCode)) {

                    editor.putBoolean("Forever", true);
                    editor.commit();
                    permissionRequired = true;

                }
            }
        }
    }

    /**
     * Formats today plus seven days as dd/MM/yyyy, the same pattern onHandleWork parses, so the
     * two patterns must stay identical.
     */
    private static String getNextWeekDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7); // Adding 7 days
        return simpleDateFormat.format(c.getTime());

    }

    /**
     * Returns true only for a connected Wi-Fi or mobile network. Any other network type, or no
     * active network, returns false.
     */
    private static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } else return false;
    }


    /**
     * Builds the body with the keys package, key and item_id. If a JSONException is caught, the
     * partly filled object is still serialised and returned.
     */
    private String getJson(String packageName, String code, String itemId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("package", packageName);
            jsonObject.accumulate("key", code);
            jsonObject.accumulate("item_id", itemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Log.e("Status", "Working");

        return json;
    }

    /**
     * Sends json as UTF-8 and returns the whole response body. The connect timeout is 20 seconds,
     * and any IOException makes the result null.
     */
    private String makeRequest(String uri, String json, String Method) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept", "text/html");
            httpURLConnection.setRequestMethod(Method);
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.connect();

            OutputStream os = httpURLConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write(json);
            writer.close();
            os.close();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8")
            );

            StringBuilder result = new StringBuilder();
            String line;
            // readLine strips line endings, so a multi-line response reaches Gson as one joined
            // string.
            while ((line = bufferedReader.readLine()) != null)
                result.append(line);
            bufferedReader.close();

            return result.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
