/*
 * Captures the arguments of one AppTheme.renderItems call and replays that call when invoked as a
 * Compose content function. The constructor stores twelve values. invoke receives the current
 * Composer and an Integer that it unboxes but ignores. It passes the stored values on, with flags
 * adjusted and changed unmodified, and returns Unit.
 */
package app.ui.content;

import app.dorlenex.AppTheme;

import app.compose.util.ComposeUtils;

import app.bridge.MiscUtils;

import app.obvador.compose.BiActionLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentComposableLambda implements Function2 {
    public final int changed;
    public final androidx.compose.ui.c_2 alignment;
    public final BiActionLambda action;
    public final int flags;
    public final List items;
    public final List entries;
    public final Function0 onEmpty;
    public final MiscUtils listState;
    public final Modifier modifier;
    public final Function1 onLongPress;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    /**
     * Parameters follow the argument order of renderItems in invoke. Several parameters share the
     * type List or Function1, so swapping two of them still compiles but wires lists or callbacks
     * to the wrong slots.
     */
    public ContentComposableLambda(
            List list,
            Modifier modifier,
            androidx.compose.ui.c_2 alignment,
            Function0 function0,
            List list2,
            MiscUtils listState,
            Function1 function1,
            Function1 function12,
            BiActionLambda biActionLambda,
            Function1 function13,
            int flags,
            int i2) {
        this.items = list;
        this.modifier = modifier;
        this.alignment = alignment;
        this.onEmpty = function0;
        this.entries = list2;
        this.listState = listState;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.action = biActionLambda;
        this.onLongPress = function13;
        this.flags = flags;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer; its value is unused, but the unboxing
        // throws if it is null or of another type.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of flags is forced on before ComposeUtils.interleaveBits is applied; for example,
        // flags 4 becomes 5 before the call.
        int iInterleaveBits = ComposeUtils.interleaveBits(this.flags | 1);
        Function1 function1 = this.onLongPress;
        AppTheme.renderItems(
                this.items,
                this.modifier,
                this.alignment,
                this.onEmpty,
                this.entries,
                this.listState,
                this.onSelect,
                this.onDismiss,
                this.action,
                function1,
                composer,
                iInterleaveBits,
                this.changed);
        return Unit.INSTANCE;
    }
}
