/*
 * Runs one theme request per call. The server's JSON reply is read on the io scheduler, checked,
 * and turned into a ThemeBean by Gson. The result is then delivered on the main thread to the
 * callback, which also serves as the observer.
 */
package com.bp.module.themestore.data;

import com.bp.api.ApiRequest;
import com.bp.core.network.request.ContextHolder;
import com.bp.model.ThemeBean;
import com.google.gson.Gson;
import com.launcher.theme3d.t600002715.R;
import com.lwp.mvp.exception.ApiException;

import org.json.JSONObject;

import core.mvp.base.observer.ThemeCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThemeFetchHelper {
    private static final ThemeFetchHelper INSTANCE = new ThemeFetchHelper();

    public static ThemeFetchHelper getInstance() {
        return INSTANCE;
    }

    /** Fetches the theme of a package from the server, bound to the callback's view. */
    public void fetchTheme(String pkgName, ThemeCallback<ThemeBean> callback) {
        String url = ContextHolder.get().getString(R.string.api_base_url) + "theme?pkgName=" + pkgName;
        // The chain is bound through the autoDisposeConverter of callback.getView(), so delivery
        // follows that view's scope.
        Observable.fromCallable(() -> {
            JSONObject json = new JSONObject(new String(ApiRequest.read(url), "UTF-8"));
            // A nonzero code becomes an ApiException carrying that code and the msg field, so the
            // callback receives an error instead of a bean.
            if (json.getInt("code") != 0) {
                throw new ApiException(json.getInt("code"), json.optString("msg"));
            }
            return new Gson().fromJson(json.getString("result"), ThemeBean.class);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(callback.getView().<ThemeBean>autoDisposeConverter())
                .subscribe(callback);
    }
}
