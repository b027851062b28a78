/*
 * Runs one of several zero-argument computations chosen by an int fixed at construction, and
 * assembles a component-provider collection in its default branch. All branches run inside one try
 * block, whose catch rethrows whatever was thrown unchanged through sneakyThrow, so failures reach
 * the caller as they are. One selector value always fails with UnknownKoinContext. The default
 * branch takes a fixed pair of providers, turns their iterator into a sequence, collects that into
 * a list and hands the list to ComponentProviders.create.
 */
package app.di.resolvers;

import sequences.BackendClient;
import sequences.SequenceUtils;

import com.braze.push.BrazeNotificationUtils;
import com.braze.requests.g_2;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.storage.p2_2;
import com.braze.storage.w1_2;
import com.braze.support.ValidationUtils;
import com.braze.ui.BrazeDeeplinkHandler;
import com.stripe.android.financialconnections.model.Balance;

import extras.ExtraProvider;

import image.gif.DecoderFactoryProvider;

import io.primer.android.domain.payments.create.model.Payment;
import io.primer.android.googlepay.GooglePay;
import io.primer.android.googlepay.GooglePayModule;
import io.primer.android.ipay88.di.IPay88Container;
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionCurrencyRule;
import io.primer.android.phoneNumber.implementation.payment.resume.clientToken.data.PhoneNumberClientTokenParser;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.compose.error.UnknownKoinContext;

import providers.ComponentProvider;
import providers.ComponentProviders;

public final class LoaderSupplier implements Function0 {
    /**
     * Values 0 to 16 have cases; any other value takes the provider-building default.
     */
    public final int kind;

    public LoaderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return BrazeNotificationUtils.k();
                case 1:
                    return BrazeNotificationUtils.r();
                case 2:
                    return g_2.m();
                case 3:
                    return Unit.INSTANCE;
                case 4:
                    return new PhoneNumberClientTokenParser();
                case 5:
                    return TriggerDataStoreProvider$Companion.h();
                case 6:
                    return b3_2.h();
                case 7:
                    return p2_2.a();
                case 8:
                    return w1_2.d();
                case 9:
                    return ValidationUtils.j();
                case 10:
                    // Both Payment arguments are the literal string "undefined", and a new Payment
                    // is built on each call.
                    return new Payment("undefined", "undefined");
                case 11:
                    {
                        GooglePay.Companion companion = GooglePay.Companion;
                        return new GooglePayModule();
                    }
                case 12:
                    // Selecting 12 never yields a value: invoke always throws, and the outer catch
                    // passes the exception through unchanged.
                    throw new UnknownKoinContext();
                case 13:
                    return com.braze.triggers.managers.f_2.f();
                case 14:
                    return BrazeDeeplinkHandler.b();
                case 15:
                    {
                        IPay88Container.Companion companion = IPay88Container.Companion;
                        return new ValidClientSessionCurrencyRule();
                    }
                case 16:
                    return Balance.Type.a();
                default:
                    {
                        // Fixed list of service implementations, loaded like a ServiceLoader.
                        Iterator iterator;
                        try {
                            // The providers keep this order, decoder first and extra second,
                            // through the sequence and the list.
                            iterator = Arrays.asList(new ComponentProvider[]{new DecoderFactoryProvider(), new ExtraProvider()}).iterator();
                        } catch (Throwable e) {
                            // A failure while constructing either provider is wrapped as a
                            // ServiceConfigurationError with the original as its cause, the same
                            // error type ServiceLoader uses. The outer catch then rethrows that
                            // error as is.
                            throw new ServiceConfigurationError(e.getMessage(), e);
                        }
                        // The sequence wraps the single-use iterator and is drained once into a
                        // list before create sees it.
                        return ComponentProviders.create(SequenceUtils.toList(BackendClient.asSequence(iterator)));
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword here only lets the compiler treat this
            // path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the unchecked cast always succeeds. The original object is rethrown with
        // its own type and stack trace, including checked exceptions that invoke does not declare.
        throw (T) thrown;
    }
}
