/*
 * Wraps a Configuration's platform locale list in a LocaleListCompat.
 */
package app.compat;

import android.content.res.Configuration;

import androidx.core.os.LocaleListCompat;

public final class ConfigurationLocales {
    public static LocaleListCompat getLocaleList(Configuration configuration) {
        return LocaleListCompat.wrap(configuration.getLocales());
    }
}
