package com.ixsafen.android.sdk.workflow.internal.ui;

import reflect.PropertyGetterReference;

import workflow.UiEvent;

public final class CaptureResultReference extends PropertyGetterReference {
    public static final CaptureResultReference instance = new CaptureResultReference();

    public CaptureResultReference() {
        super(UiEvent.CaptureCompleted.class, "captureResult", "getCaptureResult()Lcom/ixsafen/android/sdk/workflow/internal/workflow/model/CaptureResult;", 0);
    }

    /**
     * The receiver is cast directly, so anything other than a CaptureCompleted throws
     * ClassCastException instead of yielding null.
     */
    @Override
    public Object get(Object _this) {
        return ((UiEvent.CaptureCompleted) _this).captureResult;
    }
}
