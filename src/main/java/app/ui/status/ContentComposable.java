/*
 * Holds the arguments of one TagComponent.Tag call so the call can be replayed later with whatever
 * Composer is passed in. The constructor stores title, modifier, provider and two int masks.
 * invoke passes them back in that same order and returns Unit.
 */
package app.ui.status;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2<Composer, Integer, Unit> {
    public final String $title;
    public final Modifier $modifier;
    public final TagType $provider;
    public final int $$changed;
    public final int $$default;

    public ContentComposable(String title, Modifier modifier, TagType provider, int changed, int defaults) {
        this.$title = title;
        this.$modifier = modifier;
        this.$provider = provider;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check: a null Integer throws NullPointerException here, and its
        // value is not otherwise read.
        num.getClass();
        // Bit 0 of the stored changed mask is forced on before conversion, so 6 becomes 7. The
        // defaults mask goes through as stored.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        TagType provider = this.$provider;
        int defaults = this.$$default;
        TagComponent.Tag(this.$title, this.$modifier, provider, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
