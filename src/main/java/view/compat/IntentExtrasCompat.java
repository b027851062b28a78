/*
 * Static helpers that read typed values from platform containers. One reads a Serializable extra
 * from an Intent, and the other reads a Parcelable from a Parcel.
 */
package view.compat;

import android.content.Intent;
import android.os.Parcel;

import io.primer.android.data.settings.PrimerStripeOptions;

import java.io.Serializable;

import threedsecure.ValidationResponse;

public final class IntentExtrasCompat {
    public static Serializable getValidationResponse(Intent intent) {
        // The class argument selects the typed overload, so the extra is read as a
        // ValidationResponse.
        return intent.getSerializableExtra("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_VALIDATION_RESPONSE", ValidationResponse.class);
    }

    public static Object readMandateData(Parcel parcel, ClassLoader classLoader) {
        // The class loader is used to load the parcelled class, and the read is typed to
        // MandateData.
        return parcel.readParcelable(classLoader, PrimerStripeOptions.MandateData.class);
    }
}
