/*
 * Holds an index and two captured Objects. When invoked with a Composer and an Integer, it casts
 * the Objects to the parameter types of the composable the index selects and calls it. Indexes 1
 * to 3 pass the caller's integer on and return whatever the callee returns. Index 0, index 4 and
 * every unlisted index only null-check the integer, pass a value from ComposeUtils.interleaveBits
 * and return Unit.a.
 */
package app.compose2;

import app.compose.util.ComposeUtils;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.LinkBrand;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity;

import app.embed.StretchedEmbedConfig;
import app.embeds.EmbedSection;
import app.oyster.embed.EmbedContent;

import io.bratavo.oyster.Gen;
import io.bratavo.voi.onboarding.AreaOnboardingScreenKt;
import io.bratavo.voi.onboarding.AreaOnboardingViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Dispatches to one of several composable calls, selected by index.
public final class ComposableLambdaAdapter implements Function2 {
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Takes the index first, while the four-argument constructor below takes it third, so the
     * argument order must match the constructor chosen.
     */
    public ComposableLambdaAdapter(int i, Object first, Object second) {
        this.index = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;

        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;

        switch (index) {
            case 0:
                // getClass throws NullPointerException on a null integer before anything is
                // rendered.
                changed.getClass();
                int $changed0 = ComposeUtils.interleaveBits(1);
                StretchedEmbedConfig stretchedembedconfig = (StretchedEmbedConfig) this.second;
                Gen.StretchedEmbed stretchedembed = (Gen.StretchedEmbed) this.first;
                BaseFeature.renderStretchedEmbed(stretchedembed, stretchedembedconfig, composer, $changed0);
                return Unit.a;

            case 1:
                // Unboxing the Integer here throws NullPointerException on null, so cases 1 to 3
                // need no separate check; the value goes through unchanged, so 6 stays 6.
                int $changed1 = changed;
                LinkBrand linkbrand = (LinkBrand) this.second;
                PaymentSheet.ButtonThemes.LinkButtonTheme linkbuttontheme = (PaymentSheet.ButtonThemes.LinkButtonTheme) this.first;
                return LinkButtonKt.f(linkbuttontheme, linkbrand, composer, $changed1);

            case 2:
                int $changed2 = changed;
                Context context = (Context) this.second;
                Function0 function0 = (Function0) this.first;
                return WalletScreenKt.z(function0, context, composer, $changed2);

            case 3:
                int $changed3 = changed;
                CvcRecollectionActivity cvcrecollectionactivity = (CvcRecollectionActivity) this.first;
                State state = (State) this.second;
                return CvcRecollectionActivity.s(cvcrecollectionactivity, state, composer, $changed3);

            case 4:
                changed.getClass();
                int $changed4 = ComposeUtils.interleaveBits(1);
                ArrayList arraylist = (ArrayList) this.second;
                AreaOnboardingViewModel areaonboardingviewmodel = (AreaOnboardingViewModel) this.first;
                AreaOnboardingScreenKt.AreaOnboardingContent(areaonboardingviewmodel, arraylist, composer, $changed4);
                return Unit.a;

            default:
                changed.getClass();
                // The default branch, reached by 5 or any index not matched above, passes
                // interleaveBits(49) rather than interleaveBits(1).
                int $changed5 = ComposeUtils.interleaveBits(49);
                EmbedSection.Item embed = (EmbedSection.Item) this.second;
                EmbedContent embedcontent = (EmbedContent) this.first;
                embedcontent.renderEmbed(embed, composer, $changed5);
                return Unit.a;
        }
    }

    /**
     * Sets the same fields as the three-argument constructor, with first before index and second
     * last; if the index does not fit the types of first and second, the mismatch fails only in
     * invoke, as a ClassCastException.
     */
    public ComposableLambdaAdapter(Object first, int unused, int index, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }
}
