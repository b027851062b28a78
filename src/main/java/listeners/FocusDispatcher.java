/*
 * Focus listener shared by two kinds of target, with the kind choosing the behaviour. Kind 0
 * handles the cardholder-name field of a BancontactCardFragment in the same way as the card-number
 * and expiry listeners. Every other kind passes the view and focus flag to CardFormView.e.
 */
package listeners;

import android.view.View;

import com.stripe.android.view.CardFormView;

import io.primer.android.components.domain.inputs.models.PrimerInputElementType;
import io.primer.android.ui.fragments.bancontact.BancontactCardFragment;

public final class FocusDispatcher implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusDispatcher(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean f) {
        switch (kind) {
            case 0:
                final BancontactCardFragment.Companion companion = BancontactCardFragment.Companion;
                // Only focus loss sets p0 to CARDHOLDER_NAME and calls Y().
                if (!f) {
                    ((BancontactCardFragment) target).p0 = PrimerInputElementType.CARDHOLDER_NAME;
                    ((BancontactCardFragment) target).Y();
                }
                break;
            // Any non-zero kind lands here, so the target must then be a CardFormView.
            default:
                CardFormView.e((CardFormView) target, v, f);
                break;
        }
    }
}
