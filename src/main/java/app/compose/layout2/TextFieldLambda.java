/*
 * Captures all eighteen arguments of one F0_2.a text-field call, plus two separate changed-bit
 * words, so that Compose can run the same call again through the Function2 interface. invoke
 * forwards the captured values unchanged in constructor order, followed by the Composer and the
 * two derived flag words.
 */
package app.compose.layout2;

import G0.N0_2;

import Z0.F0_2;
import Z0.G0_2;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final androidx.compose.material3.TextFieldColors colors;
    public final String text;
    public final androidx.compose.material3.O3_2.b_2 shape;
    public final InteractionSource interactionSource;
    public final G0_2 state;
    public final Function2 trailingIcon;
    public final Function2 placeholder;
    public final Function2 supportingText;
    /**
     * The first changed-bit word. invoke sets its lowest bit before passing it through C2.o_2.s.
     */
    public final int changedBits;
    public final j1.f_2 style;
    public final Function2 prefix;
    public final Function2 label;
    public final Function2 leadingIcon;
    public final Function2 suffix;
    public final Function2 container;
    public final N0_2 visualTransformation;
    /**
     * The second changed-bit word. Unlike changedBits, it reaches C2.o_2.s without its lowest bit
     * being set.
     */
    public final int changedBits2;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;

    /**
     * The parameter order differs from the field declaration order and matches the argument order
     * of F0_2.a. Many parameters share the type Function2, so swapping two of them, such as prefix
     * and suffix, still compiles but sends them to the wrong slots.
     */
    public TextFieldLambda(G0_2 state, String text, Function2 placeholder, androidx.compose.material3.O3_2.b_2 shape, j1.f_2 style, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Function2 label, boolean enabled, boolean readOnly, boolean singleLine, InteractionSource interactionSource, N0_2 visualTransformation, androidx.compose.material3.TextFieldColors colors, Function2 container, int changedBits, int changedBits2) {
        this.state = state;
        this.text = text;
        this.placeholder = placeholder;
        this.shape = shape;
        this.style = style;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.label = label;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.colors = colors;
        this.container = container;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = C2.o_2.s(this.changedBits | 1);
        int flags2 = C2.o_2.s(this.changedBits2);
        G0_2 state = this.state;
        String text = this.text;
        Function2 placeholder = this.placeholder;
        androidx.compose.material3.O3_2.b_2 shape = this.shape;
        TextFieldColors colors = this.colors;
        Function2 container = this.container;
        // The three booleans are passed as enabled, readOnly, singleLine. Since they share a type,
        // reordering them would still compile.
        F0_2.a(state, text, placeholder, shape, this.style, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.supportingText, this.label, this.enabled, this.readOnly, this.singleLine, this.interactionSource, this.visualTransformation, colors, container, composer, flags, flags2);
        return Unit.INSTANCE;
    }
}
