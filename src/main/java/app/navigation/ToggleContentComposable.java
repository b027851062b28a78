/*
 * Turns a show flag and a content lambda into a composable callback that, when invoked with a
 * composer, renders through RideUtils.INSTANCE.ShowToggleContent and returns Unit.
 */
package app.navigation;

import app.compose.util.ComposeUtils;
import app.dorlenex.RideUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda that renders the toggle content with fixed changed flags.
public final class ToggleContentComposable implements Function2 {
    public final boolean show;
    public final Function2 content;

    public ToggleContentComposable(boolean show, Function2 content, int changed) {
        this.show = show;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Only the first invoke argument is cast and used, and a non-Composer argument throws
        // ClassCastException.
        RideUtils.INSTANCE.ShowToggleContent(this.show, this.content, composer, ComposeUtils.interleaveBits(1));
        return Unit.INSTANCE;
    }
}
