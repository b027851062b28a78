/*
 * Returns one of two values depending on the kind the caller passes in. Kind 0 reads
 * lifecycleScope from a LocalizedContext source and checks it with Preconditions2.checkNotNull.
 * Any other kind requires a non-null InternalUtils source and returns
 * ForceImageReaderRecorderFlag.INSTANCE.
 */
package app.inquiry.di;

import util.check.Preconditions2;
import app.di2.Factory;
import app.featureflags.ForceImageReaderRecorderFlag;
import app.utils.InternalUtils;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider2 implements Factory {
    public final int kind;
    public final Object source;
    /**
     * No check ties kind to the runtime type of source; a mismatch surfaces as a
     * ClassCastException in get().
     */
    public CoroutineScopeProvider2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                CoroutineScope scope = ((LocalizedContext) source).lifecycleScope;
                Preconditions2.checkNotNull(scope);
                return scope;
            }
            default: {
                InternalUtils utils = (InternalUtils) source;
                utils.getClass();
                return ForceImageReaderRecorderFlag.INSTANCE;
            }
        }
    }
}
