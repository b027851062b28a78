/*
 * Factory that returns the shared StyleDefaults instance after a null check. Reading h_2.Companion
 * first runs that class's static initialization, and its value is discarded.
 */
package inquiry.providers;

import util.check.Preconditions2;
import app.di2.Factory;
import shared.StyleDefaults;

public final class AdapterSetProvider implements Factory {

    public static final class Holder {
        public static final AdapterSetProvider INSTANCE = new AdapterSetProvider();
    }

    @Override
    public final Object get() {
        com.jalrador.sdk2.inquiry.internal.network.h_2.Companion.getClass();
        StyleDefaults defaults = StyleDefaults.INSTANCE;
        Preconditions2.checkNotNull(defaults);
        return defaults;
    }
}
