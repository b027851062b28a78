/*
 * Compose calls this Function2 to rerun InboxScreenKt.InboxMessageList with the captured modifier,
 * message list and two callbacks. It ignores the change value it receives and sends the captured
 * $changed, with its lowest bit set, through ComposeUtils.interleaveBits.
 */
package inbox;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final Modifier.a_2 modifier;
    public final List items;
    public final int $changed;
    public final Function1 onItemClick;
    public final Function1 onSelect;

    public ListComposable(Modifier.a_2 modifier, List list, Function1 function1, Function1 function12, int changed) {
        this.modifier = modifier;
        this.items = list;
        // function1 becomes onItemClick and function12 becomes onSelect, and InboxMessageList
        // receives them in that order.
        this.onItemClick = function1;
        this.onSelect = function12;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        InboxScreenKt.InboxMessageList(this.modifier, this.items, this.onItemClick, this.onSelect, composer, ComposeUtils.interleaveBits(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
