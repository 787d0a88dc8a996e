/*
 * Starts the purchase-code check and runs it directly on devices older than Android O.
 * InitializeNotification reads the PURCHASE_CODE and ITEM_ID string resources. When both hold real
 * values, it sends them with the package name and a server address to JobPushNotification on O and
 * later, or to this IntentService otherwise. onHandleIntent repeats the job's flag checks, request
 * and response handling against the same "Verification" preferences, and isPermissionRequired
 * reports the outcome from whichever class ran. InitializeNotification must be called first,
 * because it sets the static context, preferences and editor that the handler uses.
 */
package com.project.pushnotify;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.project.pushnotify.JsonUtil.ResponseJson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification extends IntentService {

    /**
     * Result used before Android O; on O and later, isPermissionRequired reads
     * JobPushNotification's field instead.
     */
    private static boolean permissionRequired;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Context stored by initProcess and used by the connectivity check.
     */
    private static Context context;
    /**
     * Resource ids looked up by name in InitializeNotification; 0 means the app defines no string
     * with that name.
     */
    private static int oneID, twoID;

    /**
     * The name given to IntentService names its worker thread.
     */
    public PushNotification() {
        super("Authentication");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // On O and later, a default-importance channel is created and the service is moved to the
        // foreground under notification id 1, with an empty title and text, before any work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_app";
            String CHANNEL_ONE_NAME = "MyApp";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            Notification not = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("")
                    .setContentText("").build();

            startForeground(1, not);
        }


        // IntentService can pass a null intent when the system restarts it. Such an intent carries
        // no extras to send.
        if (intent == null) {
            return;
        }


        // A stored failure from an earlier 204 response ends the run. The key defaults to true, so
        // a first run is not blocked here.
        if (!sharedPreferences.getBoolean("Verified", true)) {
            permissionRequired = false;
            Toast.makeText(context, "Kindly Contact Author", Toast.LENGTH_SHORT);
            Log.e("Status", "Kindly Contact Author");
            return;
        }

        // A stored 206 result makes verification permanent, and no request is made.
        if (sharedPreferences.getBoolean("Forever", false)) {
            permissionRequired = true;
            return;
        }

        boolean passCode = false;

        // After a success, the next request waits for the stored Next_Update day. The parsed date
        // is that day's midnight, so from then on the after test sets passCode.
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

            if (date.equals(new Date()) || new Date().after(date))
                passCode = true;
        } else
            passCode = true;

        if (passCode) {

            // Without a Wi-Fi or mobile connection, nothing is written, and the check runs again
            // the next time the service starts.
            if (!checkConnection(context)) return;

            String json = getJson(intent.getStringExtra("PACKAGE_NAME"),
                    intent.getStringExtra("PURCHASE_CODE"),
                    intent.getStringExtra("ITEM_ID")
            );

            // A null response leaves every stored flag and permissionRequired unchanged.
            String makeRequest = makeRequest(intent.getStringExtra("URL"), json, "POST");
            if (makeRequest != null) {
                ResponseJson responseJson = new Gson().fromJson(makeRequest, ResponseJson.class);

                // A match stores Verified with a renewal date seven days ahead. Each branch
                // commits before it updates permissionRequired.
                if (responseJson.getCode().equalsIgnoreCase(Information.successCode)) {
                    editor.putBoolean("Verified", true);
                    String nextWeekDate = getNextWeekDate();
                    editor.putString("Next_Update", nextWeekDate);
                    editor.commit();

                    permissionRequired = true;

                } else if (responseJson.getCode().equalsIgnoreCase(Information.errorCode)) {

                    editor.putBoolean("Verified", false);
                    editor.commit();
                    permissionRequired = false;


                } else if (responseJson.getCode().equalsIgnoreCase(Information.foreverCode)) {

                    editor.putBoolean("Forever", true);
                    editor.commit();
                    permissionRequired = true;

                }
            }
        }
    }

    /**
     * Response codes matched against the server's code field, ignoring case: 202 renews, 204
     * revokes and 206 makes verification permanent.
     */
    private static class Information {

        private static String successCode = "202";
        private static String errorCode = "204";
        private static String foreverCode = "206";

    }

    /**
     * Builds the same three-key JSON body as the job version. If a JSONException occurs, the
     * partly built object is still returned.
     */
    private String getJson(String packageName, String key, String itemId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("package", packageName);
            jsonObject.accumulate("key", key);
            jsonObject.accumulate("item_id", itemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();
        Log.e("Status", "Working");

        return json;
    }

    /**
     * Posts json as UTF-8 and returns the response with line breaks removed. An IOException or a
     * failed connect within 20 seconds gives null.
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

    /**
     * Entry point for the host app. A null context clears permission. Otherwise initProcess sets
     * the shared statics before the service is chosen, and any missing or unfilled resource clears
     * permission without starting a service.
     */
    public static void InitializeNotification(Context context) {
        if (context == null) {
            permissionRequired = false;
            return;
        }

        initProcess(context);

        // getIdentifier returns 0 when the app defines no string resource with that name, and the
        // checks below rely on that.
        oneID = context.getResources()
                .getIdentifier("PURCHASE_CODE", "string", context.getPackageName());
        twoID = context.getResources()
                .getIdentifier("ITEM_ID", "string", context.getPackageName());

        Log.e("String value", oneID + " " + twoID);

        if (oneID != 0) {
            if (twoID != 0) {
                // Each value must differ from its own resource name, ignoring case. A string still
                // holding the text ITEM_ID or PURCHASE_CODE counts as not filled in.
                if (!context.getResources().getString(twoID).equalsIgnoreCase("ITEM_ID")
                        && !context.getResources().getString(oneID).equalsIgnoreCase("PURCHASE_CODE")) {


                    // O and later uses the JobIntentService path, and older versions start this
                    // IntentService. Both receive the same four extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        Intent intent = new Intent(context, JobPushNotification.class);
                        intent.putExtra("PURCHASE_CODE", context.getResources().getString(oneID));
                        intent.putExtra("ITEM_ID", context.getResources().getString(twoID));
                        intent.putExtra("PACKAGE_NAME", context.getPackageName());
                        // base64Converter produces the request address from the stored base64
                        // text. The handler reads it back through the URL extra.
                        intent.putExtra("URL",
                                base64Converter(new Base64Object(
                                        "aHR0cDovL2FwaS5iaXphbHR5LmNvbS92ZXJpZmljYXRpb24vdmVyaWZpY2F0aW9uLnBocA==",
                                        false,
                                        true)));

                        // JobPushNotification.enqueueWork sets the job's own static context and
                        // preferences before it queues the intent.
                        JobPushNotification.enqueueWork(context, intent);

                    } else {


                        Intent intent = new Intent(context, PushNotification.class);
                        intent.putExtra("PURCHASE_CODE", context.getResources().getString(oneID));
                        intent.putExtra("ITEM_ID", context.getResources().getString(twoID));
                        intent.putExtra("PACKAGE_NAME", context.getPackageName());
                        intent.putExtra("URL",
                                base64Converter(new Base64Object(
                                        "aHR0cDovL2FwaS5iaXphbHR5LmNvbS92ZXJpZmljYXRpb24vdmVyaWZpY2F0aW9uLnBocA==",
                                        false,
                                        true)));

                        // Runs onHandleIntent on the IntentService worker thread, using the
                        // statics initProcess has just set.
                        context.startService(intent);
                    }

                } else {
                    // One toast appears for each value still holding its placeholder, so both can
                    // appear together, and permission is cleared.
                    if (context.getResources().getString(twoID)
                            .equalsIgnoreCase("ITEM_ID"))
                        Toast.makeText(context, "Kindly enter Item Id", Toast.LENGTH_SHORT).show();
                    if (context.getResources().getString(oneID)
                            .equalsIgnoreCase("PURCHASE_CODE"))
                        Toast.makeText(context, "Kindly enter purchase code", Toast.LENGTH_SHORT).show();
                    permissionRequired = false;
                }
            } else permissionRequired = false;
        } else permissionRequired = false;
    }

    /**
     * Picks a mode from the object's flags. A bitmap to encode becomes a 380-pixel-wide PNG in
     * unwrapped base64. Text to encode becomes UTF-8 bytes in default, line-wrapped base64. Text
     * to decode is read as URL-safe base64 and returned as UTF-8 text. Anything else gives null.
     */
    private static String base64Converter(Base64Object base64Object) {

        String base64;
        if (base64Object.getBitmap() != null
                && base64Object.isEncode()) {

            int width = 380;

            float aspectRatio = base64Object.getBitmap().getWidth() /
                    (float) base64Object.getBitmap().getHeight();
            // Height keeps the aspect ratio: for a 1000x500 bitmap the ratio is 2.0, so the height
            // is round(380 / 2.0) = 190.
            int height = Math.round(width / aspectRatio);

            Bitmap bitmapImage = Bitmap.createScaledBitmap(
                    base64Object.getBitmap(), width, height, false);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 70 has no effect.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 70, outputStream);
            base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);

        } else if (base64Object.isEncode()
                && base64Object.getText() != null) {

            byte[] byteArray = new byte[0];

            // StandardCharsets needs API 19 (KitKat); older versions fall back to the charset
            // name.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                byteArray = base64Object.getText().getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    byteArray = base64Object.getText().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

            return base64;
        } else if (base64Object.isDecode()
                && base64Object.getText() != null) {
            byte[] data = Base64.decode(base64Object.getText(), Base64.URL_SAFE);
            String text;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                text = new String(data, StandardCharsets.UTF_8);
            } else {
                try {
                    text = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return text;
        } else {
            base64 = null;
        }
        return base64;
    }

    /**
     * Sets the shared statics that onHandleIntent reads; permissionRequired starts true and stays
     * true unless a check clears it.
     */
    private static void initProcess(Context context) {

        PushNotification.context = context;
        permissionRequired = true;

        sharedPreferences = context.getSharedPreferences(
                "Verification", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Gives today plus seven days in the dd/MM/yyyy pattern that onHandleIntent parses back.
     */
    private static String getNextWeekDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7); // Adding 7 days
        return simpleDateFormat.format(c.getTime());

    }

    /**
     * Returns true only for a connected Wi-Fi or mobile network.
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
     * Reads the flag of the class that ran the check, chosen by the same version test as
     * InitializeNotification. Both services update the flag on a background thread, so it holds
     * the initial true until their check finishes or clears it.
     */
    public static boolean isPermissionRequired() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return JobPushNotification.permissionRequired;
        return permissionRequired;
    }
}
