/*
 * One class serves two renderings, and the constructor used picks between them. The three-argument
 * constructor sets mode 0, which draws TitledMessageComponent.NumberedLabel. The two-argument
 * constructor sets mode 1, which returns whatever OAuthConsentScreenKt.w yields for the same text
 * and size.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.ui.oauth.OAuthConsentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualModeComposable implements Function2<Composer, Integer, Object> {
    public final String $text;
    public final int $size;
    public final int $r8$classId;

    public DualModeComposable(int size, String text, int changed) {
        this.$r8$classId = 0;
        this.$size = size;
        this.$text = text;
    }

    @Override
    public final Object invoke(Composer composer, Integer num) {
        switch (this.$r8$classId) {
            case 0:
                num.getClass();
                // Mode 0 ignores the incoming Integer apart from the null check and always uses
                // the constant 1.
                int changedFlags = ComposeUtils.interleaveBits(1);
                int size = this.$size;
                TitledMessageComponent.NumberedLabel(this.$text, size, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                // Mode 1 passes the Integer straight through as flags instead of deriving them;
                // unboxing throws on null.
                int intValue = num.intValue();
                return OAuthConsentScreenKt.w(this.$text, this.$size, composer, intValue);
        }
    }

    public DualModeComposable(String text, int size) {
        this.$r8$classId = 1;
        this.$text = text;
        this.$size = size;
    }
}
