/*
 * Wraps a call to PersonaScreensKt.ItemListContent with a list of items, an action and a callback.
 * This lets the call be handed around as a Function2 and composed later with the Composer it is
 * given.
 */
package identityverification;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemComposable implements Function2 {
    public final List items;
    public final Function0 action;
    public final Function1 callback;

    public ListItemComposable(List items, Function0 action, Function1 callback, int flags) {
        this.items = items;
        this.action = action;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(1);
        PersonaScreensKt.ItemListContent(this.items, this.action, this.callback, composer, interleaveBits);
        return Unit.a;
    }
}
