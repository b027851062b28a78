/*
 * Maps one input in one of three ways, chosen by the constructor's code. Code 0 parses a
 * ResponseBody into ValidationResponse, 1 parses one into ResponseVerifyFace, and any other code
 * passes a parsed ResponseMedicalDoc to BaseValidationPresenter.mapMedicalDoc.
 */
package com.telrofen.welcome_sdk.data.remote;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseVerifyFace;
import com.telrofen.welcome_sdk.data.remote.beans.ValidationResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;

import app.functions2.ThrowingFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ValidationMapper implements ThrowingFunction {
    public final int type;

    public ValidationMapper(int value) {
        this.type = value;
    }

    @Override
    public final Object apply(Object obj) throws IOException, JSONException {
        // The default case takes a ResponseMedicalDoc rather than a body, so codes 2, 4 or -1 need
        // the parsed bean or the cast throws.
        switch (this.type) {
            case 0:
                return ValidationResponse.parse((ResponseBody) obj);
            case 1:
                return ResponseVerifyFace.parse((ResponseBody) obj);
            default:
                return BaseValidationPresenter.mapMedicalDoc((ResponseMedicalDoc) obj);
        }
    }
}
