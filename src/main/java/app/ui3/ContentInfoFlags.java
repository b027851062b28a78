/*
 * Static helper that sets the given flag bits on a ContentInfo.Builder.
 */
package app.ui3;

import android.view.ContentInfo;

public final class ContentInfoFlags {

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
