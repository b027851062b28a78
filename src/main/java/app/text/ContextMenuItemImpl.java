/*
 * Adapts the generic addItem entry point to ContextMenuItemsKt.ContextMenuItem. It casts the
 * untyped arguments and fills in a change field for each of the six parameters that the caller
 * left at 0. It then composes the item with a reordered mask, or leaves it out when composer.w
 * returns false.
 */
package app.text;

import menu.ContextMenuItemSink;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.state3.ComposerDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContextMenuItemImpl implements ContextMenuItemSink {
    @Override // menu.ContextMenuItemSink
    public final Object addItem(Object obj, String str, Boolean bool, ContextMenuColors contextMenuColors, Object obj2, Object obj3, Composer composer, Integer num) {
        Function0 function0 = (Function0) obj3;
        Function3 function3 = (Function3) obj2;
        boolean booleanValue = bool.booleanValue();
        Modifier modifier = (Modifier) obj;
        int intValue = num.intValue();
        // Each argument has its own field (masks 6, 48, 384, 3072, 24576, 196608), and the higher
        // of the two values is chosen when the composer check returns true.
        if ((intValue & 6) == 0) {
            intValue |= true != composer.Y(modifier) ? 2 : 4;
        }
        if ((intValue & 48) == 0) {
            intValue |= true != composer.Y(str) ? 16 : 32;
        }
        if ((intValue & 384) == 0) {
            intValue |= true != composer.a(booleanValue) ? 128 : 256;
        }
        if ((intValue & 3072) == 0) {
            intValue |= true != composer.Y(contextMenuColors) ? 1024 : 2048;
        }
        if ((intValue & 24576) == 0) {
            intValue |= true != composer.I(function3) ? 8192 : 16384;
        }
        if ((196608 & intValue) == 0) {
            intValue |= true != composer.I(function0) ? 65536 : 131072;
        }
        if (composer.w(intValue & 1, (599187 & intValue) != 599186)) {
            ComposerDefaults composerDefaults = ComposerKt.a;
            // addItem takes modifier first but ContextMenuItem takes it fourth, so the mask is
            // rearranged: << 9 moves the modifier field to the fourth slot, >> 3 moves str, the
            // flag and the colors down one slot, and both function fields stay in place; e.g. a
            // modifier value of 4 becomes 2048.
            ContextMenuItemsKt.ContextMenuItem(str, booleanValue, contextMenuColors, modifier, function3, function0, composer, ((intValue << 9) & 7168) | ((intValue >> 3) & 1022) | (intValue & 57344) | (458752 & intValue));
        } else {
            composer.O();
        }
        return Unit.a;
    }
}
