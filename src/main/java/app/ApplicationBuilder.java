package app;

import android.content.Context;

/**
 * Builds the application component. ServiceBuilder carries the application whose context the
 * component's ApplicationModule holds.
 */
public final class ApplicationBuilder {

    private ApplicationBuilder() {
    }

    public static final class ServiceBuilder {
        public final Context outer;

        public ServiceBuilder(Context outer) {
            this.outer = outer;
        }
    }
}
