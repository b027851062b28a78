/*
 * Implements the Android input filter by passing every filter call unchanged to a static OTP view
 * helper; that helper's return value decides the edit.
 */
package inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.telrofen.welcome_sdk.commons.ui.otp.OtpTextView;

public final class OtpInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return OtpTextView.a(source, start, end, dest, dstart, dend);
    }
}
