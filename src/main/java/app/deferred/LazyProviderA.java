/*
 * Supplies values on demand through Function0. Each instance holds a case number, and invoke()
 * returns the value for that case. Most cases call a static provider; others build a new object or
 * return Unit.INSTANCE or Boolean.FALSE. The instance keeps no result, so every invoke() repeats
 * its branch, and any caching is up to the caller that wraps the function.
 */
package app.deferred;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.i1_2;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.stripe.android.EphemeralKeyManager;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationDialogKt;
import com.stripe.android.model.MobileFallbackWebviewParams;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.stripe.android.uicore.elements.IdentifierSpec;

import app.pass.PassContentKt;

import io.primer.android.assets.ui.registry.DefaultBrandRegistry;
import io.primer.android.components.ui.assets.PrimerHeadlessUniversalCheckoutAssetsManager;
import io.primer.android.configuration.di.ConfigurationCoreContainer;
import io.primer.android.paymentMethods.core.ui.assets.DefaultPrimerAssetsManager;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lazy-value provider host.
public final class LazyProviderA implements Function0 {

    /**
     * Fixed for the life of the instance; it alone decides which branch invoke() takes.
     */
    public final int index;

    public LazyProviderA(int id) {
        this.index = id;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BrazeInAppMessageManager.R();
            case 1: return BrazeInAppMessageManager.P();
            case 2: return DefaultInAppMessageViewWrapper.u();
            // Cases 3 and 14 return Unit.INSTANCE, which gives the caller a non-null result that
            // carries no data.
            case 3: return Unit.INSTANCE;
            case 4: return Braze.g1();
            case 5: return Braze.f0();
            case 6: return BrazeUser.F();
            case 7: return BrazeConfigurationProvider.n();
            case 8: return com.braze.events.a_2.k();
            case 9: return PrimerHeadlessUniversalCheckoutAssetsManager.a();
            case 10: return i1_2.a();
            case 11: return com.braze.managers.w_2.r();
            case 12: {
                ConfigurationCoreContainer.Companion companion = ConfigurationCoreContainer.Companion;
                // A new registry is created on each call, and nothing here keeps a reference to
                // it.
                return new DefaultBrandRegistry();
            }
            case 13: return InAppMessageImmersiveBase.o();
            case 14: return Unit.INSTANCE;
            case 15:
                // Looks up a beginTransaction overload taking (int, SQLiteTransactionListener,
                // int, CancellationSignal) on the return type of the lazily held Method.
                try {
                    androidx.sqlite.db.framework.d_2.Companion.getClass();
                    Method m = (Method) ((Lazy) androidx.sqlite.db.framework.d_2.d).getValue();
                    // Every failed step yields null instead of throwing: a null Method, a null
                    // return type, a missing overload, or any Throwable during the lookup. Callers
                    // must therefore treat null as the overload being unavailable.
                    if (m != null) {
                        Class<?> declared = m.getReturnType();
                        if (declared != null) {
                            return declared.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable th) { return null; }
                return null;
            case 16: return EphemeralKeyManager.Factory.Default.a();
            case 17: return SignUpScreenKt.u();
            case 18: return ComposableSingletons$VerificationDialogKt.a();
            case 19: return MobileFallbackWebviewParams.WebviewRequirementType.a();
            case 20: return FormActivityUIKt.e();
            case 21: return StripeBrowserLauncherActivity.T();
            case 22: return IdentifierSpec.a();
            case 23: {
                float iconSize = PassContentKt.IconSize;
                return Boolean.FALSE;
            }
            case 24: return ((BrazeNotificationStyleFactory.Companion) null).f();
            case 25: return BrazeNotificationUtils.b0();
            case 26: return com.braze.requests.b_2.h();
            // Builds a new assets manager around the companion object on every invocation.
            case 27: return new DefaultPrimerAssetsManager(PrimerHeadlessUniversalCheckoutAssetsManager.Companion);
            case 28: return BannersDataStoreProvider$Companion.c();
            // Any index below 0 or above 28 lands here rather than failing.
            default: return PushMaxDataStoreProvider$Companion.b();
        }
    }
}
