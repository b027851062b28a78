/*
 * A second shared click listener where the constructor's int picks one handler and the target is
 * cast to that branch's type on every click. Kinds 0 through 6 have their own branches. Any other
 * value reaches the default, which treats the target as a document-selection fragment. A wrong
 * pairing throws ClassCastException only when the view is clicked.
 */
package app.click;

import android.view.View;

import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanActivity;
import com.telrofen.welcome_sdk.ui.curp_validation.EnterCurpFragment;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSelection.PoaDocumentSelectionFragment;

import io.primer.android.ui.fragments.CheckoutSheetFragment;

import app.deferred.LazyProviderF;

import permissions.RationaleDialogProps;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // kind selects which click handler runs
        switch (this.kind) {
            case 0: {
                // Each click builds a fresh LazyProviderF from the int 10 and passes it to the
                // controller's perform method.
                LazyProviderF lazyProviderF = new LazyProviderF(10);
                ((BottomSheetController) obj).perform(lazyProviderF);
                return;
            }
            case 1: {
                CheckoutSheetFragment.Companion companion = CheckoutSheetFragment.Companion;
                ((CheckoutSheetFragment) obj).dismiss();
                return;
            }
            case 2:
                ((RationaleDialogProps) obj).onClick.invoke();
                return;
            case 3:
                ApproveActivity.H((ApproveActivity) obj, view);
                return;
            case 4:
                QRCodeScanActivity.g0((QRCodeScanActivity) obj, view);
                return;
            case 5:
                EnterCurpFragment.p((EnterCurpFragment) obj, view);
                return;
            case 6:
                QESActivity.K((QESActivity) obj, view);
                return;
            // Any kind outside 0 through 6 lands here.
            default:
                PoaDocumentSelectionFragment.q((PoaDocumentSelectionFragment) obj, view);
                return;
        }
    }
}
