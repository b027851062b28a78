/*
 * Stores the arguments of one of two composable item calls and replays them with the Composer
 * given to invoke. Kind 0 calls ContextMenuItemsKt.ContextMenuItem and kind 1 calls S1_2.b, and
 * each constructor fixes its own kind. The two kinds share fields, so a field holds a different
 * type depending on kind.
 */
package app.text;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.material3.Q1_2;
import androidx.compose.material3.S1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.compose.layout.TextBoxParams;
import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuTextLambda implements Function2 {
    public final int kind;
    /**
     * Holds a String for kind 0 and a ComposableLambda for kind 1.
     */
    public final Object label;
    public final Function0 onClick;
    /**
     * Holds the ContextMenuColors for kind 0 and the Modifier.a_2 for kind 1.
     */
    public final Object style;
    public final boolean enabled;
    /**
     * Holds the Modifier for kind 0 and the Q1_2 for kind 1.
     */
    public final Object options;
    /**
     * Holds the Function3 for kind 0 and the TextBoxParams for kind 1.
     */
    public final Object params;
    /**
     * In both kinds this is sent with its lowest bit set through interleaveBits; e.g. 0 becomes 1.
     */
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // The argument order differs from the field order: label, enabled, style, options,
                // params, then onClick.
                ContextMenuItemsKt.ContextMenuItem((String) this.label, this.enabled, (ContextMenuColors) this.style, (Modifier) this.options, (Function3) this.params, this.onClick, composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.a;
            default:
                ((Integer) obj2).getClass();
                int i2 = this.flags | 1;
                Q1_2 itemOptions = (Q1_2) this.options;
                TextBoxParams textBoxParams = (TextBoxParams) this.params;
                // style is cast to Modifier.a_2 here, so only the kind 1 constructor supplies a
                // matching value.
                S1_2.b((ComposableLambda) this.label, this.onClick, (Modifier.a_2) this.style, this.enabled, itemOptions, textBoxParams, composer, ComposeUtils.interleaveBits(i2));
                return Unit.a;
        }
    }

    public ContextMenuTextLambda(String str, boolean enabled, ContextMenuColors contextMenuColors, Modifier modifier, Function3 function3, Function0 function0, int i) {
        this.kind = 0;
        this.label = str;
        this.enabled = enabled;
        this.style = contextMenuColors;
        this.options = modifier;
        this.params = function3;
        this.onClick = function0;
        this.flags = i;
    }

    public ContextMenuTextLambda(ComposableLambda composableLambda, Function0 function0, Modifier.a_2 companion, boolean enabled, Q1_2 itemOptions, TextBoxParams textBoxParams, int i) {
        this.kind = 1;
        this.label = composableLambda;
        this.onClick = function0;
        this.style = companion;
        this.enabled = enabled;
        this.options = itemOptions;
        this.params = textBoxParams;
        this.flags = i;
    }
}
