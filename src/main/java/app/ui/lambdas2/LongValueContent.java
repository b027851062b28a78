/*
 * Wraps a call to DestinationHomeKt.RideInfoPlaceholder. invoke passes the stored modifier and
 * color, the Composer and interleaveBits(1), then returns Unit.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.DestinationHomeKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongValueContent implements Function2 {
    public final androidx.compose.ui.Modifier.a_2 modifier;
    /**
     * Held as a primitive long and forwarded without conversion.
     */
    public final long color;

    
    public LongValueContent(androidx.compose.ui.Modifier.a_2 modifier, long color, int i) {
        this.modifier = modifier;
        this.color = color;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            int changed2 = ComposeUtils.interleaveBits(1);
            DestinationHomeKt.RideInfoPlaceholder(modifier, color, realComposer, changed2);
            return Unit.INSTANCE;
        }
    }
