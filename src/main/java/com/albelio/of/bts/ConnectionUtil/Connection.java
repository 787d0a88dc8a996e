package com.albelio.of.bts.ConnectionUtil;

import com.albelio.of.bts.ConstantUtil.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP call; run it off the main thread.
 */
public class Connection {

    private static final int TIMEOUT = 15000;

    /**
     * Sends json as the body when type is POST and returns the reply's text, or
     * Constant.ImportantMessages.CONNECTION_ERROR when the connection fails.
     */
    public static String makeRequest(String url, String json, String type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(type);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (Constant.REQUEST.POST.name().equalsIgnoreCase(type) && json != null) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(json.getBytes("UTF-8"));
                outputStream.close();
            }
            // An error status makes getInputStream throw, which counts as a failed connection.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                reply.append(line).append('\n');
            reader.close();
            return reply.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return Constant.ImportantMessages.CONNECTION_ERROR;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
