/*
 * Holds a VpsState, an enabled flag, click and dismiss callbacks and a changed mask, and on invoke
 * calls MandatoryPhotoDialogKt.MandatoryPhotoDialog with them and the Composer.
 */
package app.photocapture;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.design.VpsState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MandatoryPhotoDialogContent implements Function2 {
    public final VpsState uiState;
    /**
     * Forwarded as given; this class never reads it itself.
     */
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int $$changed;

    public MandatoryPhotoDialogContent(VpsState uiState, boolean enabled, Function0 onClick, Function0 onDismiss, int changed) {
        this.uiState = uiState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is set on a copy, so a stored 2 becomes 3.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        Function0 onClick = this.onClick;
        Function0 onDismiss = this.onDismiss;
        // onClick precedes onDismiss in both the constructor and this call; both are Function0, so
        // swapping them would compile and exchange their roles.
        MandatoryPhotoDialogKt.MandatoryPhotoDialog(this.uiState, this.enabled, onClick, onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
