/*
 * Captures two values and, when Compose invokes it with a Composer, hands them to one of six
 * composables selected by kind. Five kinds pass interleaveBits(1), or interleaveBits(49) for the
 * ride banner, and return Unit. Kind 4 instead forwards the raw integer to SepaMandateActivity.u
 * and returns whatever that call gives back. Only the String and SepaMandateActivity constructor
 * sets kind 4.
 */
package app.text;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.ui.SepaMandateActivity;

import app.compose.util.ComposeUtils;
import app.embed.StretchedEmbedConfig;
import app.ui.icons.ResourceImage;
import app.ui.list.ScoreRowContent;
import app.subscription.detail.PassDetailLayoutScreenKt;
import io.bratavo.oyster.Gen;
import io.bratavo.voi.ride.CurrentRideSessionKt;
import io.bratavo.voi.ride.RidePlan;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextMenuLambda2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        // Kinds above 4 all reach the default RideStateBanner case.
        switch (i) {
            case 0:
                integer.getClass();
                ContextMenuScope contextMenuScope = (ContextMenuScope) this.first;
                ContextMenuColors contextMenuColors = (ContextMenuColors) this.second;
                contextMenuScope.a(contextMenuColors, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                integer.getClass();
                ResourceImage.render((Gen.ImageData) this.first, (StretchedEmbedConfig) this.second, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 2:
                integer.getClass();
                ScoreRowContent.Content((Gen.ScoreRow) this.first, (StretchedEmbedConfig) this.second, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 3:
                integer.getClass();
                PassDetailLayoutScreenKt.BulletList((Modifier) this.first, (ArrayList) this.second, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 4:
                // The incoming integer is passed unchanged here rather than through
                // interleaveBits, and intValue throws on null just as getClass does in the other
                // cases.
                return SepaMandateActivity.u((SepaMandateActivity) this.second, (String) this.first, composer, integer.intValue());
            default:
                integer.getClass();
                int interleaveBits = ComposeUtils.interleaveBits(49);
                CurrentRideSessionKt.RideStateBanner((RidePlan) this.first, (Modifier) this.second, composer, interleaveBits);
                return Unit.a;
        }
    }

    /**
     * This constructor puts the String in first and the activity in second, matching the casts in
     * case 4.
     */
    public ContextMenuLambda2(String str, SepaMandateActivity sepaMandateActivity) {
        this.kind = 4;
        this.first = str;
        this.second = sepaMandateActivity;
    }

    /**
     * kind comes from i2; the casts in invoke fix which types first and second must have for that
     * kind, and a mismatch throws ClassCastException.
     */
    public ContextMenuLambda2(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }
}
