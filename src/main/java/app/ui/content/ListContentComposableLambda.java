/*
 * Holds the arguments for one AppTheme.renderList call and replays it when invoked as a Compose
 * content function with a Composer and an unused Integer. Compared with ContentComposableLambda,
 * it carries no entries list, no long-press callback and no second changed value, and it passes a
 * single flags word.
 */
package app.ui.content;

import app.dorlenex.AppTheme;

import app.compose.util.ComposeUtils;

import app.bridge.MiscUtils;

import app.obvador.compose.BiActionLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentComposableLambda implements Function2 {
    public final int flags;
    public final androidx.compose.ui.c_2 alignment;
    public final BiActionLambda content;
    public final ArrayList items;
    public final Function0 onEmpty;
    public final MiscUtils state;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    /**
     * Parameters follow the argument order of renderList in invoke. onSelect and onDismiss share
     * the type Function1, so swapping them compiles but reverses the two callbacks.
     */
    public ListContentComposableLambda(
            ArrayList arrayList,
            Modifier modifier,
            androidx.compose.ui.c_2 alignment,
            MiscUtils state,
            Function1 function1,
            Function1 function12,
            BiActionLambda biActionLambda,
            Function0 function0,
            int flags) {
        this.items = arrayList;
        this.modifier = modifier;
        this.alignment = alignment;
        this.state = state;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.content = biActionLambda;
        this.onEmpty = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of flags is set before interleaving; for example, flags 0 is passed on as
        // ComposeUtils.interleaveBits(1).
        int iInterleaveBits = ComposeUtils.interleaveBits(this.flags | 1);
        ArrayList arrayList = this.items;
        BiActionLambda biActionLambda = this.content;
        Function0 function0 = this.onEmpty;
        AppTheme.renderList(
                arrayList,
                this.modifier,
                this.alignment,
                this.state,
                this.onSelect,
                this.onDismiss,
                biActionLambda,
                function0,
                composer,
                iInterleaveBits);
        return Unit.INSTANCE;
    }
}
