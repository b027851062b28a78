package snapshots;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

/**
 * Compose state remembered from code that holds its composer explicitly.
 */
public final class RememberedState {
    private RememberedState() {}

    /** Compose's rememberUpdatedState: one remembered state whose value is the latest one passed. */
    public static <T> State<T> rememberLatest(T value, Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }
}
