/*
 * A zero-argument function whose selector, fixed at construction, decides which of thirty branches
 * runs on invoke. Most branches return a value from a library static, a new object or a shared
 * field. Several return only Unit, for callers that need just the call. Branch 28 carries its own
 * logic: it fetches the checkout's event listener and, when one is present, launches a dismissal
 * coroutine against the view model that owns it.
 */
package app.deferred;

import payment.klarna.AddKlarnaViewModel;
import payment.klarna.AddKlarnaViewModel.PrimerEventListener;
import payment.klarna.DismissedCoroutine;

import androidx.compose.material3.j1_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.h1_2;
import com.braze.models.cards.Card;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.stripe.android.common.taptoadd.ui.SharedElementScopeKt;
import com.stripe.android.model.LinkAuthIntent;
import com.stripe.android.paymentsheet.ui.PaymentElementKt;
import com.stripe.android.ui.core.elements.Capitalization;

import io.primer.android.Primer;
import io.primer.android.configuration.data.datasource.GlobalConfigurationCacheDataSource;
import io.primer.android.configuration.di.ConfigurationCoreContainer;
import io.primer.android.otp.implementation.validation.validator.OtpValidator;
import io.bratavo.voi.util.VoiAlertDialog;

import app.crypto.keys.PublicKeys;
import app.logging.LogReporterProvider;
import identityverification.VerificationProvider;
import app.coroutines.CoroutineLauncher;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import app.serialization.SerializableEntry;

public final class InitLambda implements Function0 {
    /**
     * Selector read on every invoke. Values 0 to 28 pick a named case and any other value picks
     * the default branch.
     */
    public final int kind;

    public InitLambda(final int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public Object invoke() {
            switch (kind) {
                case 0: {
                    return DefaultInAppMessageViewWrapper.j();
                }
                case 1: {
                    return DefaultInAppMessageWebViewClientListener.i();
                }
                case 2: {
                    return new OtpValidator();
                }
                case 3: {
                    return Braze.V0();
                }
                case 4: {
                    return BrazeUser.I();
                }
                case 5: {
                    // Builds a PublicKeys from the entries list that LogReporterProvider exposes
                    // as a static field.
                    final List<String> keys = LogReporterProvider.entries;
                    return new PublicKeys(keys);
                }
                case 6: {
                    // Cases 6, 16, 24 and 26 do nothing but return Unit.
                    return Unit.INSTANCE;
                }
                case 7: {
                    // Returns a serialization entry that pairs the destination's fully qualified
                    // name with the Persona singleton and an empty annotation array.
                    return new SerializableEntry("io.bratavo.voi.identityVerification.IdentityVerificationDestination.Persona", VerificationProvider.Persona.INSTANCE, new Annotation[0]);
                }
                case 8: {
                    return com.braze.events.a_2.j();
                }
                case 9: {
                    return com.braze.managers.g_2.a();
                }
                case 10: {
                    return h1_2.b();
                }
                case 11: {
                    return com.braze.managers.r.u();
                }
                case 12: {
                    // Reading the container's companion field causes ConfigurationCoreContainer to
                    // be initialised, if it is not already, before the shared cache data source
                    // field is returned.
                    final ConfigurationCoreContainer.Companion companion4 = ConfigurationCoreContainer.Companion;
                    return GlobalConfigurationCacheDataSource.a;
                }
                case 13: {
                    return Card.c();
                }
                case 14: {
                    return InAppMessageImmersiveBase.n();
                }
                case 15: {
                    final int value = androidx.compose.material3.j_2.a;
                    return j1_2.a;
                }
                case 16: {
                    return Unit.INSTANCE;
                }
                case 17: {
                    return SharedElementScopeKt.a();
                }
                case 18: {
                    return LinkAuthIntent.a();
                }
                case 19: {
                    return PaymentElementKt.b();
                }
                case 20: {
                    return Capitalization.a();
                }
                case 21: {
                    return BrazeFirebaseMessagingService.Companion.b();
                }
                case 22: {
                    return ((BrazeNotificationStyleFactory.Companion) null).p();
                }
                case 23: {
                    return BrazeNotificationUtils.i0();
                }
                case 24: {
                    return Unit.INSTANCE;
                }
                case 25: {
                    return com.braze.requests.x_2.d();
                }
                case 26: {
                    return Unit.INSTANCE;
                }
                case 27: {
                    // Reading the delegated-property array causes VoiAlertDialog to be
                    // initialised, if it is not already. The branch then returns Unit like the
                    // plain Unit cases.
                    final KProperty[] $$delegatedProperties = VoiAlertDialog.bindingProperties;
                    return Unit.INSTANCE;
                }
                case 28: {
                    // The listener is fetched through Primer's companion. When it is null, this
                    // branch does nothing beyond returning Unit.
                    final PrimerEventListener primerListener = Primer.Companion.a().a;
                    // Launch the dismissal on the owning view model, if a listener is registered
                    if (primerListener != null) {
                        // this$0 is the AddKlarnaViewModel that encloses the listener. The
                        // coroutine is launched against that instance and is also given it.
                        final AddKlarnaViewModel viewModel = primerListener.this$0;
                        // The two nulls and the trailing 3 go to the launcher as fixed arguments,
                        // and launch's result is discarded.
                        CoroutineLauncher.launch(viewModel, null, null, new DismissedCoroutine(viewModel, null), 3);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Any kind outside 0 to 28 reaches this banners data store call.
                    return BannersDataStoreProvider$Companion.f();
                }
            }
    }
}
