/*
 * A Function2 taking a Composer and an Integer that renders one of two composables, fixed by which
 * constructor was used. Kind 0 draws the parking report content with a click callback and an
 * enabled flag. Kind 1 draws a BsbElement, with its IdentifierSpec held in the field named
 * onClick.
 */
package app.receipts;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import com.stripe.android.ui.core.elements.BsbElement;
import com.stripe.android.ui.core.elements.BsbElementUIKt;
import com.stripe.android.uicore.elements.IdentifierSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ElementContent implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final Object content;
    public final Object onClick;

    public ElementContent(ReceiptsParkingState content, Function0 onClick, boolean enabled, int unused) {
        kind = 0;
        this.content = content;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // o1 is cast to Integer before the switch, so a second argument that is not an Integer
        // fails for both kinds.
        int kind = this.kind;
        Composer composer = (Composer) o;
        Integer integer = (Integer) o1;
        switch (kind) {
            case 0:
                // Kind 0 only null-checks the incoming integer through getClass. It builds its own
                // change flags from 385 with interleaveBits instead of using that integer.
                integer.getClass();
                int changed = ComposeUtils.interleaveBits(385);
                ParkingReportUiKt.ReportContent((ReceiptsParkingState) this.content, (Function0) this.onClick, enabled, composer, changed);
                return Unit.INSTANCE;
            default:
                // Kind 1 unboxes the incoming integer and passes it through as the change flags,
                // so a null Integer throws NullPointerException here.
                int intValue = integer;
                return BsbElementUIKt.a((BsbElement) this.content, enabled, (IdentifierSpec) this.onClick, composer, intValue);
        }
    }

    public ElementContent(BsbElement content, boolean enabled, IdentifierSpec onClick) {
        kind = 1;
        this.content = content;
        this.enabled = enabled;
        this.onClick = onClick;
    }
}
