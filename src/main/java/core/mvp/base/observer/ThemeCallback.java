/*
 * Subclasses supply onSuccess and may override the ApiException overload of onError to handle
 * errors themselves instead of passing them to the view. Completion does nothing, so a stream that
 * ends with no items reaches no callback after onRequestStart.
 */
package core.mvp.base.observer;

import com.lwp.mvp.exception.ApiException;

import core.mvp.base.BaseView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer over a view: start to onRequestStart, each item to onSuccess, errors to onError.
 */
public abstract class ThemeCallback<T> implements Observer<T> {

    private final BaseView view;

    public ThemeCallback(BaseView view) {
        this.view = view;
    }

    public BaseView getView() {
        return view;
    }

    protected abstract void onSuccess(T data);

    protected void onError(ApiException exception) {
        view.onError(exception);
    }

    @Override
    public void onSubscribe(Disposable d) {
        view.onRequestStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Errors that are not already ApiException are wrapped with code -1, and String.valueOf
        // turns a null message into the text "null". The cast argument has static type
        // ApiException, so this calls the protected overload, not itself.
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(-1, String.valueOf(e.getMessage())));
    }

    @Override
    public void onComplete() {
    }
}
