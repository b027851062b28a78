/*
 * Runs one of three composables chosen by kind: the home bottom navigation bar, the app theme
 * provider around a content lambda, or the destination search top bar. The three captured objects
 * are cast to that composable's parameter types and passed in field order, followed by the
 * Composer and changed flags built from a constant.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.ui.theme2.VoiTypography;
import app.ui.tooltip.AppTheme;
import colors.ColorPalette;
import io.bratavo.voi.directions.DestinationSearchComponents;
import io.bratavo.voi.home.HomeScreenKt;
import io.bratavo.voi.home.HomeViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchComposable implements Function2 {
    /**
     * Kind 0 draws the nav bar, kind 1 the theme provider, and any other value the search top bar.
     */
    public final int kind;
    /**
     * Its type depends on kind: a HomeTab, a ColorPalette or a String. A mismatch fails with
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchComposable(Object obj, Object obj2, Object obj3, int i, int i2) {
        // kind comes from the last constructor argument, not the fourth.
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int interleaveBits = ComposeUtils.interleaveBits(1);
                Function1 function1 = (Function1) this.second;
                Modifier modifier = (Modifier) this.third;
                HomeScreenKt.BottomNavBar((HomeViewModel2.HomeTab) this.first, function1, modifier, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                // This branch passes a different constant into interleaveBits than the other two.
                int interleaveBits2 = ComposeUtils.interleaveBits(385);
                VoiTypography voiTypography = (VoiTypography) this.second;
                ComposableLambda content = (ComposableLambda) this.third;
                // The palette, typography and content lambda are forwarded, with the content drawn
                // under that theme by ThemeProvider.
                AppTheme.ThemeProvider((ColorPalette) this.first, voiTypography, content, composer, interleaveBits2);
                return Unit.INSTANCE;
            default:
                int interleaveBits3 = ComposeUtils.interleaveBits(1);
                String str = (String) this.second;
                Function0<Unit> function0 = (Function0) this.third;
                DestinationSearchComponents.SearchTopBar((String) this.first, str, function0, composer, interleaveBits3);
                return Unit.INSTANCE;
        }
    }
}
