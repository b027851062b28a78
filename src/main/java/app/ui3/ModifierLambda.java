/*
 * Wraps a modifier, a callback and an enabled flag as a Composer-and-Integer function that calls
 * either SelectionHandleIcon or PagerBottomBar.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import pagerbar.PagerBottomBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;

    public final int flags;
    public final int kind;

    /**
     * Both constructors take the same types; boolean then Function0 picks kind 1, PagerBottomBar,
     * while Function0 then boolean picks kind 0, SelectionHandleIcon.
     */
    public ModifierLambda(Modifier modifier, boolean enabled, Function0 onClick, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    public ModifierLambda(Modifier modifier, Function0 onClick, boolean enabled, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (this.kind) {
            case 0:
                // The incoming Integer is unboxed but unused; both branches take flags from the
                // stored word with bit 0 set.
                int s = ComposeUtils.interleaveBits(this.flags | 1);
                ScreenRecordingManager.SelectionHandleIcon(s, composer, this.modifier, this.onClick, this.enabled);
                return Unit.INSTANCE;
            default:
                PagerBottomBarKt.PagerBottomBar(ComposeUtils.interleaveBits(this.flags | 1), composer, this.modifier, this.onClick, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
