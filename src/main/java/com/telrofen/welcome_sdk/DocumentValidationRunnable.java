/*
 * An RxJava Action that carries a target and a DocumentType and, when run, forwards the type to
 * one of two static calls chosen by its kind code.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

public final class DocumentValidationRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;
    public final DocumentType documentType;

    public DocumentValidationRunnable(Object target, DocumentType documentType, int kind) {
        this.kind = kind;
        this.target = target;
        this.documentType = documentType;
    }

    @Override
    public final void run() {
        // Kind 0 expects an IncodeWelcome target; any other value expects a ValidationActivity,
        // and a target of the wrong class throws ClassCastException.
        switch (kind) {
            case 0:
                IncodeWelcome.processDocumentType((IncodeWelcome) target, documentType);
                break;
            default:
                ValidationActivity.applyDocumentType((ValidationActivity) target, documentType);
                break;
        }
    }
}
