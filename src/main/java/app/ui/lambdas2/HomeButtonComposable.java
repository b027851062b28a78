/*
 * Draws one bottom navigation entry by passing the captured tab item, selection flag, click
 * callback and modifier to HomeScreenKt.BottomNavItem. The Composer comes in as the first invoke
 * argument.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.HomeScreenKt;
import io.bratavo.voi.home.RidesNavTabItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeButtonComposable implements Function2 {
    public final RidesNavTabItem item;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;

    public HomeButtonComposable(RidesNavTabItem ridesNavTabItem, boolean z, Function0 function0, Modifier modifier, int i) {
        this.item = ridesNavTabItem;
        this.selected = z;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed flags are always derived from the constant 1, whatever Integer the caller
        // passes.
        int interleaveBits = ComposeUtils.interleaveBits(1);
        RidesNavTabItem ridesNavTabItem = this.item;
        Function0 function0 = this.onClick;
        Modifier modifier = this.modifier;
        // The tab item, selection flag, click handler and modifier are passed in the same order as
        // they were captured.
        HomeScreenKt.BottomNavItem(ridesNavTabItem, this.selected, function0, modifier, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
