/*
 * Stores three arguments and a kind selector, and when called with a Composer and an Integer
 * forwards them to one of four entry points: BasicSelectionHandles, VerificationScreen,
 * VerificationBodyKt.j or LifecycleEffect. Each kind reads the three fields as different types, so
 * callers must pass them in the order the matching branch casts them.
 */
package app.ui3;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.k;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.lifecycle.LifecycleOwner;

import app.compose.util.ComposeUtils;
import app.dorlenex.ViewHelpers;
import app.state3.ComposerDefaults;
import composable.ComposableLambda2;
import pelsanix.verification.PelsanixVerificationScreenKt;
import pelsanix.verification.PelsanixVerificationViewModel;
import identityverification.WrapperComposable;
import lifecycleeffects.LifecycleEffectsKt;

import com.stripe.android.link.ui.verification.VerificationBodyKt;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.uicore.elements.OTPElement;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaFactory implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public final int kind;

    public ComposeLambdaFactory(Object first, Object second, Function function, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                int i = intValue;
                // The incoming Integer feeds composer.w with its bit 0 and with whether its low
                // two bits equal 2; an input of 2 gives 0 and false. When w returns false only
                // composer.O runs and BasicSelectionHandles is not called.
                if (!composer.w(i & 1, (i & 3) != 2)) {
                    composer.O();
                } else {
                    ComposerDefaults composerDefaults = ComposerKt.a;
                    // The handles receive a composable built by ComposableLambdaKt.b under a fixed
                    // key around a WrapperComposable that holds the registrar, the content lambda
                    // and the same k value, plus the constant flag 48.
                    ViewHelpers.BasicSelectionHandles((k) this.first, ComposableLambdaKt.b(-284825865, new WrapperComposable((SelectionRegistrarImpl) this.second, (ComposableLambda2) this.third, (k) this.first), composer), composer, 48);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                // Kind 1 ignores the incoming Integer and always passes interleaveBits(1).
                PelsanixVerificationScreenKt.VerificationScreen((Modifier.Companion) this.first, (PelsanixVerificationViewModel) this.second, (Function0) this.third, composer2, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            case 2:
                int intValue3 = ((Integer) p2).intValue();
                // Kind 2 returns j's result directly and passes the incoming Integer unchanged.
                return VerificationBodyKt.j((VerificationViewState) this.first, (OTPElement) this.second, (FocusRequester) this.third, (Composer) p1, intValue3);
            default:
                Composer composer3 = (Composer) p1;
                // Any kind above 2 runs LifecycleEffect, passing the first field uncast and
                // interleaveBits(7) as flags.
                LifecycleEffectsKt.LifecycleEffect(this.first, (LifecycleOwner) this.second, (Function1) this.third, composer3, ComposeUtils.interleaveBits(7));
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant taking the third argument untyped; both constructors set only kind and the three
     * object fields.
     */
    public ComposeLambdaFactory(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
