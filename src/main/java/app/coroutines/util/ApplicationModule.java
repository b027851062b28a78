package app.coroutines.util;

import android.content.Context;

/**
 * The application context the application component is built with.
 */
public final class ApplicationModule {
    public final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }
}
