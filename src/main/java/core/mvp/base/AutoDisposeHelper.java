package core.mvp.base;

import android.app.Activity;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.ViewScopeProvider;

public final class AutoDisposeHelper {
    /** Disposes when the activity's window goes, that is when the activity is destroyed. */
    public static <T> AutoDisposeConverter<T> provide(Activity activity) {
        // Needs the activity's window and decor view to exist; the scope ends when the decor view
        // detaches.
        return AutoDispose.autoDisposable(ViewScopeProvider.from(activity.getWindow().getDecorView()));
    }
}
