/*
 * Defers a call to one of four composable functions until Compose supplies a Composer, with kind
 * naming the target. Each case casts first, second and function to the target's parameter types
 * and forwards flags with its lowest bit set through ComposeUtils.interleaveBits. The second
 * invoke argument is only null-checked, and a null there throws NullPointerException before the
 * call.
 */
package app.text;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel;
import app.activityscore.ui.ActivityScoreScreenKt;
import app.camera.CameraViewModel;
import app.compose.util.ComposeUtils;
import app.layout.DialogLayoutModel;
import app.ui.compose.CameraScreenKt;
import app.ui.payments.RemoveConfirmDialogKt;

import lambdas.ComposableLambda2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuComposableLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function function;
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // Kinds 0 to 2 pick a specific composable, and any other value falls through to
        // RemoveConfirmDialog.
        switch (i) {
            case 0:
                num.getClass();
                // Setting bit 0 turns e.g. flags 6 into 7 before interleaveBits.
                ContextMenuItemsKt.ContextMenuComposable((ContextMenuColors) this.first, (Modifier) this.second, (ComposableLambda2) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
            case 1:
                num.getClass();
                ActivityScoreScreenKt.ClaimRewardSection((Modifier.a_2) this.first, (ActivityScoreViewModel.ActivityScoreState) this.second, (Function0) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
            case 2:
                num.intValue();
                CameraScreenKt.CameraScreen((CameraViewModel.CameraState2) this.first, (Function1) this.second, (Function3) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
            default:
                num.intValue();
                RemoveConfirmDialogKt.RemoveConfirmDialog((DialogLayoutModel) this.first, (Function0) this.second, (Function0) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
        }
    }

    /**
     * The argument order is first, second, function, flags, then kind; the casts in invoke must
     * match the kind given here or throw ClassCastException.
     */
    public ContextMenuComposableLambda(Object obj, Object obj2, Function function, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.function = function;
        this.flags = i;
    }
}
