/*
 * Adapts a no-argument block into a one-argument function: kind 0 returns the block's result cast
 * to Offset, ignoring the Density; any other kind unboxes a Boolean, runs the block and returns
 * Unit.
 */
package app.ui3;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OffsetProvider implements Function1 {
    public final int kind;
    public final Function0 block;

    public OffsetProvider(int kind, Function0 block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                Density density = (Density) p1;
                return (Offset) this.block.invoke();
            default:
                ((Boolean) p1).booleanValue();
                this.block.invoke();
                return Unit.INSTANCE;
        }
    }
}
