/*
 * Passes an insets value for the given type mask to a WindowInsets.Builder.
 */
package app.network;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsBuilderHelper {

    public static void setInsets(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }
}
