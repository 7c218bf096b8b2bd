/*
 * Shows a list whose adapter starts empty, then requests more-apps data with a type code and this
 * app's package name. The adapter is filled only when the reply parses with code 0. A tap opens
 * the tapped package's store page with campaign lwp_magicbox_more.
 */
package com.bp.module.themestore;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.api.MoreDataRequest;
import com.bp.core.network.callback.ResponseCallback;
import com.bp.model.ClassifyModel;
import com.bp.util.AppUtil;
import com.bp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.launcher.theme3d.t600002715.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/** The more-apps list from the server; a tap opens that app's store page. */
public class MoreAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ClassifyAdapter adapter = new ClassifyAdapter(this);
        adapter.setItemClickListener(pkgName -> AppUtil.openStore(this, pkgName, "lwp_magicbox_more"));
        list.setAdapter(adapter);
        setContentView(list);

        MoreDataRequest request = new MoreDataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        request.setParams(params);
        request.execute(new ResponseCallback() {
            @Override
            public void onResponse(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Any code other than 0 leaves the list empty with nothing logged; bad JSON or
                    // a missing field lands in the catch below.
                    if (json.getInt("code") == 0) {
                        // The result is read as text and parsed again by Gson; the TypeToken keeps
                        // the ClassifyModel element type that a plain List class would lose.
                        List<ClassifyModel> items = new Gson().fromJson(json.getString("result"),
                                new TypeToken<List<ClassifyModel>>() {}.getType());
                        adapter.updateData(items);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onError() {
                // On a request failure the list stays empty, and only this log line records it.
                Logger.error("load more apps error");
            }
        });
    }
}
