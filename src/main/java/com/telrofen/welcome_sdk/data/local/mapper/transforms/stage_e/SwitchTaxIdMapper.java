/*
 * Lets one ThrowingFunction class stand for four call sites, chosen by the case number fixed at
 * construction. Cases 0 to 2 treat the target as a Function1 handed with the input to LocalMapper,
 * DefaultDelayedOnboardingStore or ValidatingTaxIdPresenter. The default case treats it as the
 * QRCodeScanPresenter that maps a Bitmap input.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e;

import android.graphics.Bitmap;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.scan.DefaultDelayedOnboardingStore;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanPresenter;
import com.telrofen.welcome_sdk.ui.tax_id_validation.ValidatingTaxIdPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchTaxIdMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Object target;

    public SwitchTaxIdMapper(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return LocalMapper.applyTransform(obj, (Function1) this.target);
            case 1:
                return DefaultDelayedOnboardingStore.applyTransform(obj, (Function1) this.target);
            case 2:
                return ValidatingTaxIdPresenter.forwardInvokeForResult(obj, (Function1) this.target);
            // Any caseId outside 0 to 2 lands here. The target and input casts throw
            // ClassCastException if they do not match QRCodeScanPresenter and Bitmap.
            default:
                return QRCodeScanPresenter.mapBitmap((QRCodeScanPresenter) this.target, (Bitmap) obj);
        }
    }
}
