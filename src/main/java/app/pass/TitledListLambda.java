/*
 * Binds the arguments of a feature row, namely a title, item list, header, menu and callback, and
 * renders them through PassContentKt.FeatureRow whenever the Function2 is invoked with a Composer.
 * The constructor stores the ArrayList reference as given, so changes its creator makes to that
 * list later show up in subsequent renders.
 */
package app.pass;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import welbeto.WelbeToHeaderLayoutModel;
import welbeto.WelbeToMenuLayoutModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledListLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final String title;
    public final ArrayList items;
    public final WelbeToHeaderLayoutModel.Header header;
    public final WelbeToMenuLayoutModel menu;
    public final Function1 callback;

    public TitledListLambda(Modifier.a_2 modifier, String title, ArrayList items, WelbeToHeaderLayoutModel.Header header, WelbeToMenuLayoutModel menu, Function1 callback, int i) {
        this.modifier = modifier;
        this.title = title;
        this.items = items;
        this.header = header;
        this.menu = menu;
        this.callback = callback;
    }

    /**
     * The Integer argument must be non-null, though its value is ignored. The flags are always
     * derived from the constant 1, and the header is forwarded straight from its field.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(1);
        String title = this.title;
        ArrayList items = this.items;
        WelbeToMenuLayoutModel menu = this.menu;
        Function1 callback = this.callback;
        PassContentKt.FeatureRow(this.modifier, title, items, this.header, menu, callback, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
