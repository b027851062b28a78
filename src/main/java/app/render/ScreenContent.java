/*
 * A Compose content lambda taking a Composer and an Integer. Its kind selects one of three
 * screens, and each screen receives the four stored objects in fixed roles. Kinds 0 and 1 render
 * payment-method screens from a view model, two Function0 callbacks and a content Function2; any
 * other kind renders a text chip. In every branch the change flags are computed locally rather
 * than taken from the Integer argument.
 */
package app.render;

import app.compose.util.ComposeUtils;

import app.payment.pelsanix.AddPelsanixScreenKt;
import app.payment.pelsanix.AddPelsanixViewModel;

import app.payment.ui.UiHelpers;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import chip.BaseFeature;
import chip.BrazeBannerSuspendLambda;
import chip.TextChipKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object first;

    public ScreenContent(Object first, Object second, Object third, Object fourth, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                // The incoming integer is only null-checked. The flags passed on come from
                // interleaveBits(1) instead.
                int changed = ComposeUtils.interleaveBits(1);
                // Fields map by position: first is the view model, second the first callback,
                // third onBack and fourth the content lambda. Kind 1 below uses the same layout.
                AddAdyenViewModel viewModel = (AddAdyenViewModel) this.first;
                Function0 onBack = (Function0) this.third;
                Function2 content = (Function2) this.fourth;
                UiHelpers.AddPaymentMethodContent(viewModel, (Function0) second, onBack, content, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                int changed = ComposeUtils.interleaveBits(1);
                AddPelsanixViewModel viewModel = (AddPelsanixViewModel) this.first;
                Function0 onBack = (Function0) this.third;
                Function2 content = (Function2) this.fourth;
                AddPelsanixScreenKt.AddPelsanixScreen(viewModel, (Function0) second, onBack, content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                // The text chip path uses interleaveBits(3457) as its flags. It expects first to
                // be an AnnotatedString, second a BaseFeature, third a BrazeBannerSuspendLambda
                // and fourth a Modifier.
                int changed = ComposeUtils.interleaveBits(3457);
                AnnotatedString text = (AnnotatedString) this.first;
                BrazeBannerSuspendLambda banner = (BrazeBannerSuspendLambda) this.third;
                Modifier modifier = (Modifier) this.fourth;
                TextChipKt.TextChip(text, (BaseFeature) second, banner, modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
