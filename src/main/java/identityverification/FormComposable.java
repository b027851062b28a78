/*
 * Captures the ten arguments of PersonaVerificationScreen and passes them, with the Composer it
 * receives, when invoked as a two-argument function. The result is always Unit.a.
 */
package identityverification;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FormComposable implements Function2 {
    public final Modifier.a_2 modifier;
    public final InquiryFactory inquiryFactory;
    public final Function0 firstAction;
    /**
     * The three Function3 slots share one type, so the compiler cannot catch a swap between them.
     * They reach the screen strictly in the order firstSlot, secondSlot, thirdSlot.
     */
    public final Function3 firstSlot;
    public final Function3 secondSlot;
    public final Function3 thirdSlot;
    /**
     * The three Function1 callbacks and the two Function0 actions are also told apart only by
     * position, so the constructor and the screen call must keep the same order.
     */
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 secondAction;
    public final Function1 thirdCallback;

    public FormComposable(Modifier.a_2 modifier, InquiryFactory inquiryFactory, Function0 firstAction, Function3 firstSlot, Function3 secondSlot, Function3 thirdSlot, Function1 firstCallback, Function1 secondCallback, Function0 secondAction, Function1 thirdCallback, int flags) {
        this.modifier = modifier;
        this.inquiryFactory = inquiryFactory;
        this.firstAction = firstAction;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.thirdCallback = thirdCallback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(1);
        Modifier.a_2 modifier = this.modifier;
        InquiryFactory inquiryFactory = this.inquiryFactory;
        Function0 firstAction = this.firstAction;
        Function3 firstSlot = this.firstSlot;
        Function3 secondSlot = this.secondSlot;
        Function3 thirdSlot = this.thirdSlot;
        Function1 firstCallback = this.firstCallback;
        Function1 secondCallback = this.secondCallback;
        Function0 secondAction = this.secondAction;
        Function1 thirdCallback = this.thirdCallback;
        // The locals go to the screen in declaration order, with the Composer and then
        // interleaveBits after the ten captured values.
        PersonaVerificationScreenKt.PersonaVerificationScreen(modifier, inquiryFactory, firstAction, firstSlot, secondSlot, thirdSlot, firstCallback, secondCallback, secondAction, thirdCallback, composer, interleaveBits);
        return Unit.a;
    }
}
