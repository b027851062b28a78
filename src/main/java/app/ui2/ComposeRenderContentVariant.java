/*
 * Turns the incoming changed integer into merged flags for the actions, a PositionerSource from
 * the positioning package and a content callback. It then calls Layout or O depending on
 * composer.w.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.state3.ComposerDefaults;

import positioning.PositionerSource;

import functions.FiveArgFunction;

import textmenu.MenuActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeRenderContentVariant implements FiveArgFunction {
    @Override
    public final Object invoke(Object positioner, Object position, Object content, Object composer, Object flags) {
        MenuActions actions = (MenuActions) positioner;
        PositionerSource source = (PositionerSource) position;
        Function0 renderContent = (Function0) content;
        Composer composerInstance = (Composer) composer;
        int changedFlags = (Integer) flags;
        int mergedFlags = changedFlags;
        if ((changedFlags & 6) == 0) {
            mergedFlags |= (changedFlags & 8) == 0
                    ? (composerInstance.Y(actions) ? 4 : 2)
                    : (composerInstance.I(actions) ? 4 : 2);
        }
        if ((changedFlags & 0x30) == 0) {
            mergedFlags |= (changedFlags & 0x40) == 0
                    ? (composerInstance.Y(source) ? 32 : 16)
                    : (composerInstance.I(source) ? 32 : 16);
        }
        if ((changedFlags & 0x180) == 0) {
            mergedFlags |= composerInstance.I(renderContent) ? 256 : 128;
        }
        // skipFlag is false only when bit 0 is clear, bit 10 is set and every argument slot holds
        // its false result (2, 16, 128), as in 0x492.
        boolean skipFlag = (mergedFlags & 0x493) != 1170;
        if (composerInstance.w(mergedFlags & 1, skipFlag)) {
            ComposerDefaults defaults = ComposerKt.a;
            // Only bits 1 to 9 are forwarded; the low bit goes to w instead.
            ComposeComponents.Layout(actions, source, renderContent, composerInstance, mergedFlags & 0x3fe);
        } else {
            composerInstance.O();
        }
        return Unit.INSTANCE;
    }
}
