/*
 * Static wrappers for Android's class-typed package and Bundle lookups: a flags object with no
 * bits set for component queries, and a typed read of the Klarna payment category.
 */
package compat.bridge;

import android.content.pm.PackageManager;
import android.os.Bundle;

import io.primer.android.klarna.implementation.session.domain.models.KlarnaPaymentCategory;

public final class PackageUtils {
    public static PackageManager.ComponentInfoFlags defaultComponentFlags() {
        // A value of 0L requests no extra component details.
        return PackageManager.ComponentInfoFlags.of(0L);
    }

    /**
     * Returns null when the bundle has no "selected_category" entry or when the entry is not a
     * KlarnaPaymentCategory.
     */
    public static Object getSelectedCategory(Bundle bundle) {
        return bundle.getParcelable(
                "selected_category",
                KlarnaPaymentCategory.class);
    }
}
