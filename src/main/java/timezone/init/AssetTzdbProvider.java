package timezone.init;

import zone.TzdbDataReader;
import zone.ZoneRulesLoader;
import zone.ZoneRulesRegistry;

import io.bratavo.voi.VoiApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the TZDB time-zone data from the application assets and registers it.
 */
public final class AssetTzdbProvider extends ZoneRulesLoader {

    public final VoiApplication application;
    public final String dataPath;

    public AssetTzdbProvider(VoiApplication application) {
        this.application = application;
        // Fixed path, resolved against the application assets rather than the classpath.
        this.dataPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void load() {
        final String dataPath = this.dataPath;

        InputStream tzdbIs = null;
        final TzdbDataReader tzdbDataReader;
        try {
            // Load the TimeZone reference data from the application assets:
            tzdbIs = application.getAssets().open(dataPath);
            // The stream is closed in the finally block before registration, so the reader must
            // take everything it needs while being constructed.
            tzdbDataReader = new TzdbDataReader(tzdbIs);
        } catch (final IOException e) {
            // A missing asset turns into an unchecked exception, so load fails instead of
            // registering nothing.
            throw new IllegalStateException(dataPath + " missing from assets", e);
        }
        finally {
            // Null when open itself threw.
            if (tzdbIs != null) {
                try {
                    // A failure to close is ignored so it cannot replace the read result or the
                    // original exception.
                    tzdbIs.close();
                } catch (final IOException ignored) {/* Ignore exception thrown within finally block */}
            }
        }

        // Register the TimeZone data reader:
        ZoneRulesRegistry.register(tzdbDataReader);
    }
}
