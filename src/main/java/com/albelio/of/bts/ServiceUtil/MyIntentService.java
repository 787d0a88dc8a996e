package com.albelio.of.bts.ServiceUtil;

import android.app.IntentService;
import android.content.Intent;

import com.albelio.of.bts.ConnectionUtil.Connection;
import com.albelio.of.bts.ConstantUtil.Constant.IntentKey;

/**
 * Sends one request in the background before Android 8.0. The reply is not used.
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null)
            Connection.makeRequest(intent.getStringExtra(IntentKey.SERVER_URL), intent.getStringExtra(IntentKey.JSON_DATA), intent.getStringExtra(IntentKey.TYPE));
    }
}
