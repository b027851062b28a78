/*
 * Holds the arguments for one of three composable calls and replays them when invoked with a
 * Composer, with kind choosing the call. The typed constructor always gives kind 0, while the
 * generic one takes kind and flags as arguments. The second invoke argument is only null-checked.
 */
package app.text;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.camera.CameraViewModel;
import app.compose.util.ComposeUtils;
import app.layout.DialogLayoutModel;
import app.ui.compose.CameraViews;
import app.ui.payments.ConfirmDialogKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuEntryLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function function;
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // Unlike the other cases, kind 0 passes interleaveBits(1) and then flags as a
                // separate trailing argument.
                ContextMenuItemsKt.ContextMenuEntry((Modifier) this.first, (ContextMenuColors) this.second, (Function1) this.function, composer, ComposeUtils.interleaveBits(1), this.flags);
                return Unit.a;
            case 1:
                ((Integer) obj2).getClass();
                // Here flags gets its lowest bit set before interleaveBits, e.g. 4 becomes 5.
                CameraViews.WideAngleButton((Modifier) this.first, (CameraViewModel.CameraState2) this.second, (Function0) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
            default:
                ((Integer) obj2).intValue();
                ConfirmDialogKt.ConfirmDialog((DialogLayoutModel) this.first, (Function0) this.second, (Function0) this.function, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
        }
    }

    public ContextMenuEntryLambda(Modifier modifier, ContextMenuColors contextMenuColors, Function1 function1, int i, int i2) {
        this.kind = 0;
        this.first = modifier;
        this.second = contextMenuColors;
        this.function = function1;
        this.flags = i2;
    }

    /**
     * The order is flags, kind, first, second, function; kind 1 selects WideAngleButton, and
     * values above 1 select ConfirmDialog.
     */
    public ContextMenuEntryLambda(int i, int i2, Object obj, Object obj2, Function0 function0) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.function = function0;
        this.flags = i;
    }
}
