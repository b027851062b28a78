/*
 * Relays upload progress callbacks to the static SignatureFormPresenter.f, passing the captured
 * presenter first and the current and total counts after it.
 */
package sdk.delegates;

import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;

public final class UploadProgressListener implements com.telrofen.welcome_sdk.data.remote.f_2.c_2 {
    public final SignatureFormPresenter presenter;

    public UploadProgressListener(SignatureFormPresenter signatureFormPresenter) {
        this.presenter = signatureFormPresenter;
    }

    @Override // com.telrofen.welcome_sdk.data.remote.f_2.c_2
    public final void onRequestProgress(long current, long total) {
        // No ratio is computed here; both longs go through as received.
        SignatureFormPresenter.f(this.presenter, current, total);
    }
}
