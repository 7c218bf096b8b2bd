/*
 * Screen callbacks for request start, success data, messages and API errors, plus an AutoDispose
 * converter and a Context.
 */
package core.mvp.base;

import android.content.Context;

import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    <T> AutoDisposeConverter<T> autoDisposeConverter();

    void onSuccess(Object data);

    void onRequestStart();

    void onMessage(String message);

    void onError(ApiException exception);

    Context getContext();
}
