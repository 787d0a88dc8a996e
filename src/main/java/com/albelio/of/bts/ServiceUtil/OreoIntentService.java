/*
 * Runs one network request for each queued Intent on JobIntentService's background thread, reading
 * the URL, the JSON body and the request type from the intent's extras.
 */
package com.albelio.of.bts.ServiceUtil;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.albelio.of.bts.ConnectionUtil.Connection;
import com.albelio.of.bts.ConstantUtil.Constant.IntentKey;

/**
 * Sends one request in the background on Android 8.0 and later. The reply is not used.
 */
public class OreoIntentService extends JobIntentService {

    /**
     * Every enqueue for this class must use the same job id, so one constant serves all calls.
     */
    private static final int JOB_ID = 1001;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, OreoIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Connection.makeRequest(intent.getStringExtra(IntentKey.SERVER_URL), intent.getStringExtra(IntentKey.JSON_DATA), intent.getStringExtra(IntentKey.TYPE));
    }
}
