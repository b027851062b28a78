/*
 * Holds the eleven arguments of GroupRidesComposables.ExpandableSection and calls it with them
 * each time it is invoked with a Composer and an Integer. Those arguments are four booleans, a
 * title, a VehicleType, a long duration and three callbacks, and they are passed in constructor
 * order. The outgoing flags are fixed rather than taken from the constructor.
 */
package app.dalritec.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.ride.group.GroupRidesComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vehicles.VehicleType;

public final class GroupRidesTermsContent implements Function2 {
    public final boolean accepted;
    public final boolean enabled;
    public final String title;
    /**
     * Holds a VehicleType, passed unchanged as ExpandableSection's fourth argument.
     */
    public final VehicleType date;
    public final long duration;
    public final Function0 onToggle;
    public final boolean isHighlighted;
    public final boolean isSelectable;
    public final boolean isExpandedByDefault;
    public final Function0 onDismiss;
    public final Function0 onConfirm;

    /**
     * changedFlags is not stored, and title, date and the three callbacks are assigned without
     * null checks.
     */
    public GroupRidesTermsContent(boolean accepted, boolean enabled, String title, VehicleType date, long duration, Function0 onToggle, boolean isHighlighted, boolean isSelectable, boolean isExpandedByDefault, Function0 onDismiss, Function0 onConfirm, int changedFlags) {
        this.accepted = accepted;
        this.enabled = enabled;
        this.title = title;
        this.date = date;
        this.duration = duration;
        this.onToggle = onToggle;
        this.isHighlighted = isHighlighted;
        this.isSelectable = isSelectable;
        this.isExpandedByDefault = isExpandedByDefault;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Function0 onDismiss;
        final Function0 onConfirm;
        Composer composer = (Composer)p1;
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // A constant flag value: interleaveBits is always called with 1 here.
        int changedFlagsPadded = ComposeUtils.interleaveBits(1);
        onDismiss = this.onDismiss;
        onConfirm = this.onConfirm;
        GroupRidesComposables.ExpandableSection(this.accepted, this.enabled, this.title, this.date, this.duration, this.onToggle, this.isHighlighted, this.isSelectable, this.isExpandedByDefault, onDismiss, onConfirm, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}
