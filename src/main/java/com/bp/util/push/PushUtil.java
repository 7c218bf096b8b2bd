package com.bp.util.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bp.util.AppUtil;
import com.bp.util.Logger;

import org.json.JSONObject;

public final class PushUtil {

    /** The push's payload: a JSON object in the "payload" extra. */
    public static String getPayload(Intent intent) {
        return intent.getStringExtra("payload");
    }

    /** Opens the store page of the payload's package. */
    public static void handle(Context context, Intent intent) {
        try {
            // A missing payload or bad JSON throws and is logged. A missing pkgName yields "" and
            // opens nothing.
            String pkgName = new JSONObject(getPayload(intent)).optString("pkgName");
            if (!TextUtils.isEmpty(pkgName)) {
                AppUtil.openStore(context, pkgName, "lwp_push");
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
