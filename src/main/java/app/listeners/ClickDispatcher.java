/*
 * Routes one click to one of eight handlers picked by the integer type, so one listener class can
 * serve several screens. The target must be an instance of the class that the chosen case casts
 * to, or onClick throws ClassCastException.
 */
package app.listeners;

import permissions.RationaleDialogProps;

import android.view.View;

import com.google.android.material.textfield.o_2;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanActivity;
import com.telrofen.welcome_sdk.ui.curp_validation.EnterCurpFragment;
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressFragment;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSelection.PoaDocumentSelectionFragment;

import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // Types 0 to 2 ignore the clicked view and call a method on the target. Types 3 to 6 and
        // the default pass both the target and the view to a static method of the target's class.
        switch (this.type) {
            case 0:
                ((BaseBankSelectionFragment) target).a0().start();
                return;
            case 1:
                ((RationaleDialogProps) target).onSecondaryClick.invoke();
                return;
            case 2:
                ((o_2) target).u();
                return;
            case 3:
                QRCodeScanActivity.e0((QRCodeScanActivity) target, view);
                return;
            case 4:
                EnterCurpFragment.o((EnterCurpFragment) target, view);
                return;
            case 5:
                EmailAddressFragment.o((EmailAddressFragment) target, view);
                return;
            case 6:
                QESActivity.J((QESActivity) target, view);
                return;
            // Every type other than 0 to 6, negative ones included, lands here, so an unknown type
            // is routed to PoaDocumentSelectionFragment.r instead of being ignored.
            default:
                PoaDocumentSelectionFragment.r((PoaDocumentSelectionFragment) target, view);
                return;
        }
    }
}
