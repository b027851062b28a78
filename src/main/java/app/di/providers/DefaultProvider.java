/*
 * Supplies one value per call, chosen by the kind number fixed at construction. Most branches
 * return a value from a static accessor or a shared constant, some build fresh objects with
 * default or zero arguments, and one branch throws instead of returning. Because kind is final and
 * read only inside invoke, a given instance takes the same branch on every call.
 */
package app.di.providers;

import defaults.DefaultValues;

import models.DefaultModel;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;

import com.braze.Braze;
import com.braze.dispatch.h_2;
import com.braze.managers.g0_2;
import com.braze.managers.l0_2;
import com.braze.managers.r;
import com.braze.managers.w_2;
import com.braze.models.response.m_2;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.stripe.android.common.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.paymentelement.EmbeddedPaymentElementKtxKt;

import units.Dp;
import units.PackedSize;

import com.stripe.hcaptcha.config.HCaptchaOrientation;

import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import serialization.SerializableEntry;

import serializers.EnumSerializers;

/**
 * Any kind outside 0 to 28, negatives included, reaches the default branch and returns the result
 * of EmbeddedPaymentElementKtxKt.a().
 */
public final class DefaultProvider implements Function0 {
    // Selects which instance invoke produces.
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return DefaultInAppMessageHtmlViewFactory.a();
            case 1:
                // Pairs the destination's fully qualified name with its INSTANCE object and an
                // empty annotation array, so each call builds a new entry around the same object.
                return new SerializableEntry<>(
                        "io.bratavo.voi.payment.ui.add.ManagePaymentDestination.JalriViaCard",
                        io.bratavo.voi.payment.ui.add.ManagePaymentDestination.JalriViaCard.INSTANCE,
                        new Annotation[0]);
            case 2:
                return BackgroundInAppMessagePreparer.o();
            case 3:
                // Passes two serial names, "portrait" then "landscape", each with a null
                // annotation entry, alongside HCaptchaOrientation.values().
                return EnumSerializers.createEnumSerializer("com.stripe.hcaptcha.config.HCaptchaOrientation",
                        HCaptchaOrientation.values(), new String[]{"portrait", "landscape"},
                        new Annotation[][]{null, null});
            case 4:
                return Braze.c1();
            case 5:
                return Braze.B0();
            case 6:
                return Braze.v1();
            case 7:
                return Braze.Companion.k();
            case 8:
                return new Dp(0);
            case 9:
                // Kinds 9, 21 and 25 all return Unit.INSTANCE, so they give the same value.
                return Unit.INSTANCE;
            case 10:
                return new VaultedPaymentMethodProviderFactoryRegistry();
            case 11:
                return h_2.a();
            case 12:
                return com.braze.events.a_2.b();
            case 13:
                return com.braze.images.d_2.d();
            case 14:
                return DefaultValues.DEFAULT;
            case 15:
                return g0_2.f();
            case 16:
                return l0_2.i();
            case 17:
                return r.h();
            case 18:
                return w_2.k();
            case 19:
                // Kind 19 never yields a value: every invoke with it throws IllegalStateException,
                // reporting that the LocalSavedStateRegistryOwner composition local is absent.
                throw new IllegalStateException(
                        "CompositionLocal LocalSavedStateRegistryOwner not present");
            case 20:
                return new DefaultModel();
            case 21:
                return Unit.INSTANCE;
            case 22:
                // Kinds 8 and 22 build zero-valued Dp and PackedSize objects, and a new object is
                // created on each call.
                return new PackedSize(0L);
            case 23:
                return new Shapes(null, null, null, null, null, 31, null);
            case 24:
                return new Typography(null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null,
                        null, 32767, null);
            case 25:
                return Unit.INSTANCE;
            case 26:
                return m_2.f();
            case 27:
                return PrimaryButtonKt.c();
            case 28:
                return LinkInline2FASectionKt.o();
            default:
                return EmbeddedPaymentElementKtxKt.a();
        }
    }
}
