/*
 * Adapts one of three static mappers to ThrowingFunction: the constructor pairs a captured object
 * with a kind, and apply passes the incoming value, together with that object, to the mapper the
 * kind picks.
 */
package sdk.delegates;

import app.functions2.ThrowingFunction;

import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.ac_2;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormPresenter;

import java.io.File;

public final class ArgumentMapper implements ThrowingFunction {
    public final Object target;
    // Selects which mapping apply() performs.
    public final int kind;

    public ArgumentMapper(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        // Kind 0 needs a File target and a ResponseSuccess input, 1 an IncodeWelcomeRepository and
        // an ac_2, and any other kind a SelfiePresenter and a Bitmap; a mismatched pair throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return SignatureFormPresenter.h((File) this.target, (ResponseSuccess) obj);
            case 1:
                return IncodeWelcomeRepository.b((IncodeWelcomeRepository) this.target, (ac_2) obj);
            default:
                return SelfiePresenter.l((SelfiePresenter) this.target, (Bitmap) obj);
        }
    }
}
