/*
 * Supplies a mixed set of values lazily through Function0. invoke() switches on the case number
 * fixed at construction and returns whatever the matching branch computes. The results range from
 * static method results to a hand-built enum descriptor, a regular expression, a size spec, a
 * random UUID and kotlin.Unit.INSTANCE. No branch stores its result, so the object-building
 * branches return a new object on each call, and case 25 returns a different UUID each time.
 */
package app.deferred;

import app.utils.InternalUtils;

import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;

import io.primer.android.ui.fragments.forms.QrCodeFragment;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class MiscSingletonSupplier implements Function0 {

    /**
     * Fixed at construction, this picks the invoke() branch; values outside 0 to 28 reach the
     * default.
     */
    public final int caseIndex;

    public MiscSingletonSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return com.braze.ui.inappmessage.BrazeInAppMessageManager.d0();
            case 1: return com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper.h();
            case 2: return com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory.a();
            case 3: return new serialization.SerializableEntry<>("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Pelsanix", io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Pelsanix.INSTANCE, new Annotation[0]);
            case 4: return com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener.d();
            case 5: return com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer.n();
            case 6: return com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView.b();
            case 7: {
                // Three aliases are listed in the order dark, light, contrast. They are passed
                // together with CaptchaTheme.values(), so any change to that enum's constants
                // needs a matching change to this array and to the annotation array.
                String[] aliasList1 = {"dark", "light", "contrast"};
                // One null slot per alias, so none of the three entries is given annotations.
                Annotation[][] paramAnnotations1 = new Annotation[][]{null, null, null};
                // The first argument is a literal name string and not CaptchaTheme's own class
                // name, so renaming the enum leaves the descriptor's name unchanged.
                final Object descriptor1 = InternalUtils.createEnumDescriptor(
                        "com.stripe.hcaptcha.config.HCaptchaTheme",
                        captcha.CaptchaTheme.values(),
                        aliasList1,
                        paramAnnotations1
                );
                return descriptor1;
            }
            case 8: return kotlin.Unit.INSTANCE;
            case 9: return com.braze.Braze.e1();
            case 10: return com.braze.Braze.A();
            case 11: return com.braze.Braze.K();
            case 12: {
                final Object instance = com.braze.Braze.Companion.r();
                return instance;
            }
            case 13: return com.braze.BrazeUser.H();
            case 14: return com.braze.events.a_2.c();
            case 15: {
                QrCodeFragment.Companion companion = QrCodeFragment.Companion;
                // Matches zero or more groups of four characters drawn from A-Z, a-z, 0-9, + and
                // /. A final group may instead be three such characters plus "=" or two plus "==".
                // For example, "abcd" and "ab==" match, while "abc" fails because it is neither a
                // full group nor padded. The empty string also matches, because every part of the
                // pattern is optional.
                String pattern_Base64RegularExpression = "^([A-Za-z0-9+\\/]{4})*([A-Za-z0-9+\\/]{3}=|[A-Za-z0-9+\\/]{2}==)?$";
                // A new Regex is compiled on every call, since nothing keeps the previous one.
                return new kotlin.text.Regex(pattern_Base64RegularExpression);
            }
            case 16: return ((com.braze.managers.BrazeGeofenceManager.Companion) null).b();
            case 17: return com.braze.managers.g0_2.d();
            case 18: return com.braze.managers.l0_2.e();
            case 19: return com.braze.managers.r.j();
            case 20: return kotlin.Unit.INSTANCE;
            case 21: return kotlin.Unit.INSTANCE;
            case 22: return com.braze.models.inappmessage.InAppMessageBase.k();
            case 23: return kotlin.Unit.INSTANCE;
            case 24: return new sizing.SizeSpec(48);
            // Each call returns a new random (version 4) UUID, so two calls to this branch differ
            // except by chance.
            case 25: return java.util.UUID.randomUUID();
            case 26: return kotlin.Unit.INSTANCE;
            case 27: return com.braze.models.response.m_2.b();
            case 28: return com.stripe.android.link.ui.wallet.LinkInline2FASectionKt.k();
            // Every case number other than 0 to 28 ends here.
            default: return PaymentMethodEmbeddedLayoutUIKt.d();
        }
    }
}
