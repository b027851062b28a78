/*
 * Stateless ThrowingFunction that casts its input to File and returns SignatureFormPresenter.i's
 * result; non-File input throws ClassCastException.
 */
package sdk.delegates;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;

import java.io.File;

public final class FileSignatureMapper implements ThrowingFunction {
    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        return SignatureFormPresenter.i((File) obj);
    }
}
