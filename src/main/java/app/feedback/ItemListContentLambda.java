/*
 * Defers a call to ClickableInfoRowKt.ClickableInfoRow until Compose invokes it with a Composer.
 * The constructor captures eleven values: a modifier, four strings, two lists, a BackgroundColor,
 * two BulletLayoutModel values and a click callback. invoke forwards them in the order they were
 * given, followed by the composer and a fixed fixup value.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.layout.BackgroundColor;
import app.layout.BulletLayoutModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemListContentLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final String title;
    public final ArrayList items;
    public final BackgroundColor state;
    public final String subtitle;
    public final String label;
    public final String hint;
    public final BulletLayoutModel trailing;
    public final ArrayList options;
    public final BulletLayoutModel selected;
    public final Function0 onClick;

    /**
     * fixupBits is accepted but not kept, so it has no effect on what invoke passes.
     */
    public ItemListContentLambda(
            Modifier.a_2 modifier,
            String title,
            ArrayList items,
            BackgroundColor state,
            String subtitle,
            String label,
            String hint,
            BulletLayoutModel trailing,
            ArrayList options,
            BulletLayoutModel selected,
            Function0 onClick,
            int fixupBits
    ) {
        this.modifier = modifier;
        this.title = title;
        this.items = items;
        this.state = state;
        this.subtitle = subtitle;
        this.label = label;
        this.hint = hint;
        this.trailing = trailing;
        this.options = options;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        // This is always interleaveBits(1) because no flags are stored. o2 is never read, so the
        // caller's second argument does not reach ClickableInfoRow.
        int fixup = ComposeUtils.interleaveBits(1);
        Modifier.a_2 modifier = this.modifier;
        String title = this.title;
        ArrayList items = this.items;
        BackgroundColor state = this.state;
        String subtitle = this.subtitle;
        String label = this.label;
        String hint = this.hint;
        BulletLayoutModel trailing = this.trailing;
        ArrayList options = this.options;
        BulletLayoutModel selected = this.selected;
        Function0 onClick = this.onClick;
        // The argument order must match ClickableInfoRow's parameters exactly. Swapping two values
        // of the same type, such as the two BulletLayoutModel values or any of the strings, would
        // still compile but would put each in the other's place.
        ClickableInfoRowKt.ClickableInfoRow(
                modifier,
                title,
                items,
                state,
                subtitle,
                label,
                hint,
                trailing,
                options,
                selected,
                onClick,
                composer,
                fixup);
        return Unit.INSTANCE;
    }
}
