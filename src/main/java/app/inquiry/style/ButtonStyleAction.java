/*
 * Defers one button styling call: it holds a style, a button and two flags, and when invoked as a
 * Kotlin no-argument function it passes all four unchanged to ButtonStyleApplier.apply.
 */
package app.inquiry.style;

import android.widget.Button;

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.BaseButtonComponentStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonStyleAction implements Function0 {
    public final BaseButtonComponentStyle buttonStyle;
    public final Button target;
    public final boolean enabled;
    public final boolean loading;

    public ButtonStyleAction(BaseButtonComponentStyle buttonStyle, Button target, boolean enabled, boolean loading) {
        this.buttonStyle = buttonStyle;
        this.target = target;
        this.enabled = enabled;
        this.loading = loading;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each invoke repeats the whole call with the stored values. It returns Unit.INSTANCE
        // because Function0 must return an object.
        ButtonStyleApplier.apply(this.buttonStyle, this.target, this.enabled, this.loading);
        return Unit.INSTANCE;
    }
}
