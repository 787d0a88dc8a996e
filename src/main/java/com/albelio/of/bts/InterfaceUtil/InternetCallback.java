package com.albelio.of.bts.InterfaceUtil;

/**
 * Called instead of the default toast when there is no connection.
 */
public interface InternetCallback {
    void onInternetFailure();
}
