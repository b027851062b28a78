package identity.verification.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavEntry;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The content of one decorated entry (see ComposeUtils.decorateEntry): it shows the entry's own
 * content while the entry's key is in the back stack, and marks the key as seen again (no longer
 * removed) whenever it is shown.
 */
public final class ItemContent implements Function3<Object, Composer, Integer, Unit> {
    private final Set<Object> removedKeys;
    private final Object key;
    private final Set<Object> seenKeys;
    private final State<? extends List<?>> keysState;
    private final List<?> keys;
    private final NavEntry<?> entry;

    public ItemContent(Set<Object> removedKeys, Object key, Set<Object> seenKeys, State<? extends List<?>> keysState, List<?> keys, NavEntry<?> entry) {
        this.removedKeys = removedKeys;
        this.key = key;
        this.seenKeys = seenKeys;
        this.keysState = keysState;
        this.keys = keys;
        this.entry = entry;
    }

    @Override
    public Unit invoke(Object navKey, Composer composer, Integer changed) {
        if ((changed & 0x11) == 0x10 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (keysState.getValue().contains(key)) {
            removedKeys.remove(key);
            seenKeys.add(key);
        }
        entry.Content(composer, 0);
        return Unit.INSTANCE;
    }
}
