/*
 * One-argument callback over a MutableState. Kind 0 stores incoming layout coordinates in the
 * state. Any other kind passes the state and a packed size to LinkNavHostKt.a and returns its
 * result.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.stripe.android.link.ui.LinkNavHostKt;

import geometry.PackedSize2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutStateCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public LayoutStateCallback(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                LayoutCoordinates coordinates = (LayoutCoordinates) object;
                // A state filled here can be read back by CoordinatesStateAction kind 0, which
                // throws while the state is still null.
                this.state.setValue(coordinates);
                return Unit.INSTANCE;
            }
            default: {
                PackedSize2 size = (PackedSize2) object;
                return LinkNavHostKt.a(this.state, size);
            }
        }
    }
}
