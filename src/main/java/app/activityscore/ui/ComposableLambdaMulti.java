/*
 * Wraps one of five composable calls as a Kotlin two-argument function that takes a Composer and
 * an int, so the call can be stored and run again later. A constructor fills three object slots
 * and an int, and invoke casts the slots to the parameter types of the composable picked by
 * variant. It then passes the caller's Composer along with flags built from the stored int. Which
 * slot carries which argument differs per variant: the constructor with the boolean puts its
 * second and third parameters in the opposite slots, and the item-provider constructor fixes
 * variant 3.
 */
package app.activityscore.ui;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import verification.VerificationScreenKt;
import app.ui.payments.PassDialogKt;
import app.dorlenex.StringResources;
import lifecycleeffects.LifecycleEffects;
import lifecycleeffects.LifecycleScope;

public final class ComposableLambdaMulti implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * For variants 0, 1, 2 and the default branch this holds the changed flags, which get their
     * low bit set and go through interleaveBits; for variant 3 it is the item index, passed on as
     * is.
     */
    public final int value;

    public ComposableLambdaMulti(Object first, Object second, Function third, int value, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Any variant other than 0 to 3 falls to the default branch, the lifecycle effect.
        switch (this.variant) {
            case 0:
                // The second argument must be a Number or the cast throws ClassCastException; only
                // the Composer is forwarded.
                Composer itemComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Bit 0 of the stored flags is set before interleaveBits, e.g. 4 | 1 = 5.
                ImprovingScoreComponents.ScoreItemScreen((ImprovingScoreItem) this.first, (Function1) this.second, (Function0) this.third, itemComposer, ComposeUtils.interleaveBits(this.value | 1));
                return Unit.INSTANCE;
            case 1:
                Composer pinComposer = (Composer) p1;
                ((Number) p2).intValue();
                VerificationScreenKt.PinCodeInput((Modifier.a_2) this.first, (String) this.second, (Function2) this.third, pinComposer, ComposeUtils.interleaveBits(this.value | 1));
                return Unit.INSTANCE;
            case 2:
                Composer dialogComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Here third is passed before second, so whoever builds a variant 2 instance must
                // store the two actions in that order.
                PassDialogKt.PassDialog((String) this.first, (Function0) this.third, (Function0) this.second, dialogComposer, ComposeUtils.interleaveBits(this.value | 1));
                return Unit.INSTANCE;
            case 3:
                Composer lazyComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Variant 3 passes value as the index and third as the key unchanged, and builds
                // its flags from the constant 1 instead of from value.
                StringResources.LazyItem((LazyLayoutItemProvider) this.first, (SaveableStateHolder) this.second, this.value, this.third, lazyComposer, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            default:
                Composer lifecycleComposer = (Composer) p1;
                ((Number) p2).intValue();
                LifecycleEffects.LifecycleEffect((LifecycleOwner) this.first, (LifecycleScope) this.third, (Function1) this.second, lifecycleComposer, ComposeUtils.interleaveBits(this.value | 1));
                return Unit.INSTANCE;
        }
    }

    // Overload that stores the second and third arguments in swapped slots.
    public ComposableLambdaMulti(Object first, Object third, Function second, int value, int variant, boolean swapped) {
        this.variant = variant;
        this.first = first;
        this.third = third;
        this.second = second;
        this.value = value;
    }

    /**
     * Builds a variant 3 lambda for one lazy layout item, keeping the provider, the state holder,
     * the index and the key.
     */
    public ComposableLambdaMulti(LazyLayoutItemProvider itemProvider, SaveableStateHolder stateHolder, int index, Object key, int changed) {
        this.variant = 3;
        this.first = itemProvider;
        this.second = stateHolder;
        this.value = index;
        this.third = key;
    }
}
