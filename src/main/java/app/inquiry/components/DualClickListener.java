/*
 * Click listener carrying two payloads, target and extra, whose meaning depends on the kind passed
 * first to the constructor. On each click both are cast to the types that kind expects and passed,
 * along with the clicked view, to the matching handler. A type mismatch fails only at click time
 * with ClassCastException.
 */
package app.inquiry.components;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telrofen.welcome_sdk.ui.bio_consent.BiometricConsentActivity;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges;
import com.stripe.android.view.ShippingMethodAdapter;

import compat.ColorCompat;

/**
 * Click listener that dispatches on its kind; kind 0 toggles the masking of a text field's
 * input and swaps the field's end icon accordingly.
 */
public final class DualClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this is the String handed to MaskedPasswordTransformation; for other kinds it is
     * the extra argument of that kind's handler.
     */
    public final Object extra;

    public DualClickListener(int kind,Object target,Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            	TextInputLayout textInputLayout = (TextInputLayout) target;
                TextView editText1 = textInputLayout.getEditText();
                // Any transformation method at all counts as masked; if the field has no EditText,
                // z2 is false and only the icon changes.
                boolean z2 = (editText1 != null ? editText1.getTransformationMethod() : null) != null;
                TextView editText2 = textInputLayout.getEditText();
                if (editText2 != null) {
                    if (!z2) {
                    	editText2.setTransformationMethod(new MaskedPasswordTransformation((String) extra));
                    } else {
                    	editText2.setTransformationMethod(null);
                    }
                }
                // The icon follows the state before the toggle: z2 true (was masked, now plain)
                // selects the first drawable, false the second.
                textInputLayout.setEndIconDrawable(ColorCompat.getDrawable(textInputLayout.getContext(), z2 ? 2131232557 : 2131232558));
                break;
            case 1:
            	BiometricConsentActivity activity12 = (BiometricConsentActivity) extra;
     			BiometricConsentActivity.I((com.telrofen.welcome_sdk.b.b_2) target, activity12, v);
                break;
            case 2:
            	LivenessConfirmationFragment.p((LivenessConfirmationFragment) target,(LivenessPerformedChallenges) extra,v);
                break;
            default:
                ShippingMethodAdapter.c((ShippingMethodAdapter) target,(ShippingMethodAdapter.ShippingMethodViewHolder) extra,v);
                break;
        }
    }
}
