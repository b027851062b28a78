/*
 * When the expiry-date field loses focus, sets the Bancontact fragment's p0 to EXPIRY_DATE and
 * then calls its Y(), in the same way as the card-number listener.
 */
package listeners;

import android.view.View;

import io.primer.android.components.domain.inputs.models.PrimerInputElementType;
import io.primer.android.ui.fragments.bancontact.BancontactCardFragment;

public final class ExpiryDateFocusListener implements View.OnFocusChangeListener {

    public final BancontactCardFragment fragment;

    public ExpiryDateFocusListener(BancontactCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean f) {
        BancontactCardFragment.Companion companion = BancontactCardFragment.Companion;
        // Only losing focus has an effect; focus gained is ignored.
        if (!f) {
            fragment.p0 = PrimerInputElementType.EXPIRY_DATE;
            fragment.Y();
        }
    }
}
