/*
 * Selects one of several zero-argument computations by an int fixed at construction, and runs it
 * each time invoke is called. Most branches forward to a static call or return Unit, but two do
 * their own work. One draws a random int above a floor, and one probes the window-layout
 * extensions and picks a layout backend by their API level. No state is kept between calls apart
 * from the selector and the static random generator.
 */
package app.di.resolvers;

import androidx.activity.result.ActivityResultRegistry;
import androidx.window.extensions.layout.WindowLayoutComponent;

import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.storage.m2_2;
import com.braze.storage.w_2;
import com.braze.support.DateTimeUtils;
import com.braze.support.ValidationUtils;

import consumer.ExtensionsVersion;
import consumer.WindowLayoutClassLoader;

import io.primer.android.ipay88.di.IPay88Container;
import io.primer.android.ipay88.implementation.payment.resume.clientToken.data.IPay88ClientTokenParser;
import io.bratavo.voi.util.VoiAlertDialogV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import layout.LayoutBackend;
import layout.LayoutBackendApi1;
import layout.LayoutBackendApi2;
import layout.LayoutBackendApi6;
import layout.LayoutBackendApi9;
import layout.LayoutBackends;

import random.RandomSource;

import windowext.WindowLayoutComponentProvider;
import windowext.WindowLayoutSupport;

public final class IndexedInitializer implements Function0 {
    /**
     * Branch selector: 0 to 13 have their own cases, and every other value reaches the default,
     * which builds a new client-token parser.
     */
    public final int kind;

    public IndexedInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazeNotificationUtils.L();
            case 1:
                return BrazePushReceiver.Companion.v();
            case 2:
                return com.braze.requests.f_2.l();
            case 3:
                {
                    int registryValue = ActivityResultRegistry.h;
                    RandomSource.DEFAULT.getClass();
                    // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 shifts that to
                    // 65536 through 2147483647, so the result is never below 65536 and at most
                    // equals Integer.MAX_VALUE without overflowing.
                    return RandomSource.generator.nextInt(2147418112) + 65536;
                }
            case 4:
                {
                    KProperty<Object>[] properties = VoiAlertDialogV2.delegatedProperties;
                    return Unit.INSTANCE;
                }
            case 5:
                return Unit.INSTANCE;
            case 6:
                return SessionStorageDataStoreProvider$Companion.b();
            case 7:
                return b3_2.T();
            case 8:
                return m2_2.c();
            case 9:
                return w_2.a("Failed to clear all data in file.");
            case 10:
                return DateTimeUtils.c();
            case 11:
                return ValidationUtils.d();
            case 12:
                return com.braze.triggers.managers.f_2.j();
            case 13:
                {
                    // This stays null unless every step below succeeds, so callers get null when
                    // no class loader is available, when the extensions component is absent, or
                    // when anything throws.
                    LayoutBackend result = null;
                    try {
                        // The extensions provider and the backend's class loader wrapper are both
                        // built on this same loader, so the extension classes resolve through one
                        // loader.
                        ClassLoader loader = WindowLayoutSupport.class.getClassLoader();
                        WindowLayoutComponentProvider extensionsProvider;
                        if (loader != null) {
                            extensionsProvider = new WindowLayoutComponentProvider(loader, new WindowLayoutClassLoader(loader));
                        } else {
                            extensionsProvider = null;
                        }
                        if (extensionsProvider != null) {
                            WindowLayoutComponent component = extensionsProvider.getWindowLayoutComponent();
                            if (component != null) {
                                LayoutBackends.Companion companion = LayoutBackends.Companion;
                                WindowLayoutClassLoader windowLoader = new WindowLayoutClassLoader(loader);
                                companion.getClass();
                                ExtensionsVersion.Companion.getClass();
                                // Pick the backend matching the vendor extensions API level.
                                int api = ExtensionsVersion.apiLevel();
                                // Levels are tested from highest to lowest, so the newest matching
                                // backend wins. For example, api 7 fails the >= 9 test and passes
                                // >= 6, giving LayoutBackendApi6, while api 1 gets
                                // LayoutBackendApi1 and 0 or a negative level falls back to the
                                // plain LayoutBackend.
                                result = api >= 9 ? new LayoutBackendApi9(component, windowLoader)
                                        : api >= 6 ? new LayoutBackendApi6(component, windowLoader)
                                        : api >= 2 ? new LayoutBackendApi2(component, windowLoader)
                                        : api == 1 ? new LayoutBackendApi1(component, windowLoader) : new LayoutBackend();
                            }
                        }
                    } catch (Throwable ignored) {}
                    // The catch above takes Errors as well as exceptions, so any failure while
                    // probing ends as a null return rather than propagating.
                    return result;
                }
            default:
                {
                    // The companion local is not used; only the newly built parser is returned.
                    IPay88Container.Companion companion = IPay88Container.Companion;
                    return new IPay88ClientTokenParser();
                }
        }
    }
}
