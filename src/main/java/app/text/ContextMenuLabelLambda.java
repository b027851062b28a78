/*
 * Renders one labelled context-menu entry for a ContextMenuColors inside a ContextMenuScope. On
 * each composition that is not skipped, it asks content for the label and logs a warning if the
 * label is blank. It then passes the stored modifier, lambda and onClick to the scope's item sink,
 * always with the item enabled.
 */
package app.text;

import strings.StringUtils3;

import logging.Logger2;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.state3.ComposerDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuLabelLambda implements Function3 {
    public final Function2 content;
    public final Function3 lambda;
    public final Modifier modifier;
    public final Function0 onClick;
    public final ContextMenuScope scope;

    public ContextMenuLabelLambda(Function2 function2, ContextMenuScope contextMenuScope, Modifier modifier, Function3 function3, Function0 function0) {
        this.content = function2;
        this.scope = contextMenuScope;
        this.modifier = modifier;
        this.lambda = function3;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // When the caller left the colors' bits at 0, composer.Y decides them: 4 when it returns
        // true, 2 otherwise.
        if ((intValue & 6) == 0) {
            intValue |= true != composer.Y(contextMenuColors) ? 2 : 4;
        }
        if (composer.w(intValue & 1, (intValue & 19) != 18)) {
            ComposerDefaults composerDefaults = ComposerKt.a;
            Integer num = 0;
            // The label comes from calling content with this composer and 0, so it is fetched
            // again on every composition that runs.
            String str = (String) this.content.invoke(composer, num);
            if (StringUtils3.isBlank(str)) {
                // A blank label is only logged, and the item is still added with it.
                Logger2.warn("Label must not be blank");
            }
            // The colors are this lambda's first argument but addItem's fourth, so their bits
            // shift left by 9 into that slot, and only those bits are forwarded; e.g. 4 becomes
            // 2048.
            this.scope.a.addItem(this.modifier, str, Boolean.TRUE, contextMenuColors, this.lambda, this.onClick, composer, (intValue << 9) & 7168);
        } else {
            composer.O();
        }
        return Unit.a;
    }
}
