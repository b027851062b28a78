/*
 * Serves two unrelated roles, chosen by constructor, that share three Object fields. Kind 0 reruns
 * InboxScreenKt.ClickableMessageItem. Kind 1 takes two Float positions, looks up an anchor for
 * each in the offsets map, and asks the ParamLambda for a SwipeThreshold between those anchors. It
 * then returns that threshold's computeThreshold result for the stored density and both positions.
 */
package inbox;

import util.Dispatchers;

import app.compose.util.ComposeUtils;
import app.ui.lambdas2.ParamLambda;

import swipe.SwipeThreshold;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SliderPositionMapper implements Function2 {
    public final Object $density;
    public final Object $offsets;
    public final int kind;
    public final Object mapper;

    public SliderPositionMapper(Map map, ParamLambda paramLambda, Density density) {
        this.kind = 1;
        this.$offsets = map;
        this.mapper = paramLambda;
        this.$density = density;
    }

    /**
     * The changed argument is not stored, so kind 0 always passes interleaveBits(1) as its flags.
     */
    public SliderPositionMapper(Modifier.a_2 modifier, InboxMessage.ClickableMessage message, Function0 onClick, int changed) {
        this.kind = 0;
        // In this role $offsets holds the modifier, mapper the message and $density the click
        // callback, so the field names describe only kind 1.
        this.$offsets = modifier;
        this.mapper = message;
        this.$density = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags = ComposeUtils.interleaveBits(1);
                InboxScreenKt.ClickableMessageItem((Modifier.a_2) this.$offsets, (InboxMessage.ClickableMessage) this.mapper, (Function0) this.$density, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                // Looks up the anchors of both positions and computes the threshold between them.
                Float from = (Float) obj;
                // Unboxing here throws NullPointerException if either position is null, before any
                // map lookup.
                float fromPosition = from;
                Float to = (Float) obj2;
                float toPosition = to;
                Map offsets = (Map) this.$offsets;
                Object fromAnchor = Dispatchers.getValue(offsets, from);
                Object toAnchor = Dispatchers.getValue(offsets, to);
                // The raw float positions, not the anchors, go to computeThreshold, together with
                // the density captured at construction.
                return ((SwipeThreshold) ((ParamLambda) this.mapper).invoke(fromAnchor, toAnchor)).computeThreshold((Density) this.$density, fromPosition, toPosition);
        }
    }
}
