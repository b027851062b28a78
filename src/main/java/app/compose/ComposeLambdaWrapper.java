/*
 * Bundles two composable calls behind one Function2. Mode 0 calls FeedbackPanelKt.FeedbackSection
 * with a resource id, text, a string array and a change callback. Mode 1 calls
 * SavedPaymentMethodTabKt.i with a label, a click callback, a modifier and two ints. The fields
 * are reused across modes with different types, and invoke casts them back according to mode.
 */
package app.compose;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper
        implements Function2
{
    public final int mResId;
    public final String text;
    /**
     * Holds a String[] in mode 0 and a Function0 click callback in mode 1.
     */
    public final Object valuesOrOnClick;
    /**
     * Holds a Function1 change callback in mode 0 and a Modifier in mode 1.
     */
    public final Object callbackOrModifier;
    /**
     * Holds the changed argument from either constructor. Mode 0 ORs in the low bit before
     * interleaveBits, and mode 1 passes it as it is.
     */
    public final int themeRes;
    public final int mode;

    public ComposeLambdaWrapper(
            int resId,
            String text,
            String[] values,
            Function1 onValueChange,
            int changed
    )
    {
        this.mode = 0;
        this.mResId = resId;
        this.text = text;
        this.valuesOrOnClick = values;
        this.callbackOrModifier = onValueChange;
        this.themeRes = changed;
    }

    public ComposeLambdaWrapper(
            int resId,
            int changed,
            Modifier modifier,
            String label,
            Function0 onClick
    )
    {
        this.mode = 1;
        this.text = label;
        this.valuesOrOnClick = onClick;
        this.callbackOrModifier = modifier;
        this.mResId = resId;
        this.themeRes = changed;
    }

    @Override
    public Object invoke(Object arg1, Object arg2)
    {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                String[] values = (String[]) this.valuesOrOnClick;
                // Each call hands FeedbackSection a fresh array of the same length, so changes
                // made to that array do not reach the captured one. A null array throws at
                // values.length.
                String[] copy = Arrays.copyOf(values, values.length);
                FeedbackPanelKt.FeedbackSection(
                        this.mResId,
                        this.text,
                        copy,
                        (Function1) this.callbackOrModifier,
                        composer,
                        ComposeUtils.interleaveBits(this.themeRes | 0x1)
                );
                return Unit.INSTANCE;
        }
        Composer composer = (Composer) arg1;
        // Mode 1 forwards the Integer argument as the last parameter, while mode 0 only unboxes
        // it.
        int intValue = ((Integer) arg2).intValue();
        // Returns the callee's Unit result rather than Unit.INSTANCE directly.
        Unit unit = SavedPaymentMethodTabKt.i(
                this.text,
                (Function0) this.valuesOrOnClick,
                (Modifier) this.callbackOrModifier,
                this.mResId,
                this.themeRes,
                composer,
                intValue
        );
        return unit;
    }
}
