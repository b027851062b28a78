/*
 * Serves as many zero-argument providers in one Function0 class, picking one by an int kind fixed
 * at construction. Each invoke runs the switch again, so the kinds that use new (0, 2, 14, 16, 19
 * and the default) build a fresh object on every call. The other kinds return whatever the static
 * call they forward to yields. Kind 8 returns Unit, kind 17 returns false, and kind 18 never
 * returns a value.
 */
package app.ui.callbacks2;

import androidx.collection.LruCache;
import androidx.compose.material3.O1_2;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.SavedStateViewModelFactory;

import app.state3.CompositionLocalKey;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.enums.DataStoreKey;
import com.braze.managers.g0_2;
import com.braze.managers.l0_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.stripe.android.link.ui.ComposableSingletons$LinkAppBarKt;
import com.stripe.android.link.ui.LinkContentScrollHandlerKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupKt;
import com.stripe.android.paymentsheet.FlowControllerComposeKt;
import com.stripe.android.ui.core.elements.events.AnalyticsEventReporterKt;

import io.primer.android.core.logging.di.HttpLogObfuscationContainer;
import io.primer.android.core.logging.internal.DefaultBlacklistedHttpHeadersProvider;
import io.primer.android.phoneNumber.implementation.tokenization.data.mapper.PhoneNumberTokenizationParamsMapper;
import io.primer.android.vault.di.VaultManagerContainer;
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.LocalVaultedPaymentMethodsDataSource;
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

import java.lang.annotation.Annotation;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import serialization.SerializableEntry;

public final class DefaultProviders implements Function0 {
    /**
     * Chooses the branch in invoke; it is final, so one instance always supplies the same kind of
     * value.
     */
    public final int kind;

    public DefaultProviders(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new wrapper is built on each call, but it holds the same Klarna INSTANCE with
                // its fully qualified name and an empty annotation array.
                return new SerializableEntry<>("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Klarna", ManagePaymentDestination.Klarna.INSTANCE, new Annotation[0]);
            case 1:
                return DefaultInAppMessageViewLifecycleListener.j();
            case 2:
                return new SavedStateViewModelFactory();
            case 3:
                return Braze.D();
            case 4:
                return Braze.Companion.o();
            case 5:
                return BrazeUser.m();
            case 6:
                return DataStoreKey.a();
            case 7:
                return com.braze.events.a_2.V();
            case 8:
                // Kind 8 has nothing to build and returns Unit.
                return Unit.INSTANCE;
            case 9:
                return com.braze.managers.b_2.b();
            case 10:
                return g0_2.e();
            case 11:
                return com.braze.managers.j_2.c();
            case 12:
                return l0_2.d();
            case 13:
                return InAppMessageBase.f();
            case 14:
                // The static field is read before a fresh data source is built on each call.
                int containerState = VaultManagerContainer.c;
                return new LocalVaultedPaymentMethodsDataSource();
            case 15:
                return BrazeProperties.c();
            case 16:
                // With LruCache's default sizeOf each entry counts as 1, so this cache evicts the
                // least recently used entry once a 51st is added.
                return new LruCache<>(50);
            case 17:
                CompositionLocalKey compositionLocal = O1_2.a;
                // Kind 17 always supplies Boolean.FALSE.
                return Boolean.FALSE;
            case 18:
                // Kind 18 has no value to supply: it passes the message to ComposerKt.b and then
                // throws, so a caller never gets a result from this kind.
                ComposerKt.b("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 19:
                HttpLogObfuscationContainer.Companion companion = HttpLogObfuscationContainer.Companion;
                return new DefaultBlacklistedHttpHeadersProvider(0);
            case 20:
                return ComposableSingletons$LinkAppBarKt.e();
            case 21:
                return LinkContentScrollHandlerKt.a();
            case 22:
                return ComposableSingletons$LinkInlineSignupKt.g();
            case 23:
                return FlowControllerComposeKt.c();
            case 24:
                return AnalyticsEventReporterKt.a();
            case 25:
                return BrazeNotificationFactory.a();
            case 26:
                return BrazeNotificationUtils.v();
            case 27:
                return BrazePushReceiver.Companion.k();
            case 28:
                return com.braze.requests.g_2.d();
            // Any kind not listed, such as 29 or a negative number, builds a new
            // PhoneNumberTokenizationParamsMapper, so an out-of-range kind raises no error.
            default:
                return new PhoneNumberTokenizationParamsMapper();
        }
    }
}
