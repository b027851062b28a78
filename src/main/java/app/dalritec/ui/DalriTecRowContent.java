/*
 * Holds one row's arguments and, each time it is invoked with a Composer and an Integer, calls
 * GroupRidesTermsScreenKt.GroupRidesTermsContent again with the same stored values. The flags
 * passed on come from the stored changedFlags, not from the second argument.
 */
package app.dalritec.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DalriTecRowContent implements Function2 {
    public final Integer count;
    public final int index;
    public final boolean isSelected;
    public final Function0 onClick;
    public final Function0 onDelete;
    public final Function1 onItemChanged;
    public final int changedFlags;

    public DalriTecRowContent(Integer count, int index, boolean isSelected, Function0 onClick, Function0 onDelete, Function1 onItemChanged, int changedFlags) {
        this.count = count;
        this.index = index;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.onDelete = onDelete;
        this.onItemChanged = onItemChanged;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Function0 onDelete;
        final Function1 onItemChanged;
        Composer composer = (Composer)p1;
        // The cast throws ClassCastException if the second argument is not an Integer, and
        // intValue then throws NullPointerException if it is null.
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // The lowest bit is set before ComposeUtils.interleaveBits is called, so a stored 6 goes
        // in as 7 and a stored 0 as 1.
        int changedFlagsPadded = ComposeUtils.interleaveBits(changedFlags | 1);
        onDelete = this.onDelete;
        onItemChanged = this.onItemChanged;
        GroupRidesTermsScreenKt.GroupRidesTermsContent(this.count, this.index, this.isSelected, this.onClick, onDelete, onItemChanged, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}
