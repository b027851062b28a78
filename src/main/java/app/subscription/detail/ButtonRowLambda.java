/*
 * Two-argument function that, when called with a Composer and an Integer, redraws PaymentDialogs
 * using the dialog state, thirteen no-argument callbacks and two flag words captured at
 * construction. The Integer is only cast, so any other type throws ClassCastException, and its
 * value is ignored.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRowLambda implements Function2 {
    public final SolvaRenDetailLayoutViewModel.DialogState uiState;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Function0 onFourth;
    public final Function0 onFifth;
    public final Function0 onSixth;
    public final Function0 onSeventh;
    public final Function0 onEighth;
    public final Function0 onNinth;
    public final Function0 onTenth;
    public final Function0 onEleventh;
    public final Function0 onTwelfth;
    public final Function0 onThirteenth;
    public final int flags;
    public final int flags2;

    /**
     * Arguments are stored by position: the thirteen callbacks fill onFirst through onThirteenth
     * in order, then i1 and i2 become flags and flags2.
     */
    public ButtonRowLambda(SolvaRenDetailLayoutViewModel.DialogState s, Function0 p, Function0 sp, Function0 tp, Function0 fp, Function0 f5, Function0 s6, Function0 s7, Function0 e, Function0 n9, Function0 t10, Function0 e11, Function0 t12, Function0 t13, int i1, int i2) {
        this.uiState = s;
        this.onFirst = p;
        this.onSecond = sp;
        this.onThird = tp;
        this.onFourth = fp;
        this.onFifth = f5;
        this.onSixth = s6;
        this.onSeventh = s7;
        this.onEighth = e;
        this.onNinth = n9;
        this.onTenth = t10;
        this.onEleventh = e11;
        this.onTwelfth = t12;
        this.onThirteenth = t13;
        this.flags = i1;
        this.flags2 = i2;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 of flags is forced on before conversion, so flags 4 goes in as 5; flags2 is
        // converted unchanged.
        int a = ComposeUtils.interleaveBits(this.flags | 1);
        int b = ComposeUtils.interleaveBits(this.flags2);
        Function0 octavePlus13th = this.onThirteenth;
        // Order must match PaymentDialogs: state, the callbacks in field order, the Composer, then
        // both converted ints.
        SolvaRenDetailLayoutScreenKt.PaymentDialogs(
                uiState, onFirst, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, onEighth, onNinth, onTenth, onEleventh, onTwelfth, octavePlus13th, (Composer)
                        obj1, a, b
        );
        return Unit.INSTANCE;
    }
}
