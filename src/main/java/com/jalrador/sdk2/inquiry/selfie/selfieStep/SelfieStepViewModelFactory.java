/*
 * Builds a SelfieStepViewModel from the saved-state handle and capture mode the caller passes in,
 * plus a step instance read from the component's graph each time create runs.
 */
package com.jalrador.sdk2.inquiry.selfie.selfieStep;

import androidx.lifecycle.SavedStateHandle;

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow;
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepViewModel.SelfieStepViewModelAssistedFactory;

import component.SelfieStepComponent;

import app.controller.SelfieStepStateManager;

public final class SelfieStepViewModelFactory implements SelfieStepViewModelAssistedFactory {

    public final SelfieStepComponent component;

    public SelfieStepViewModelFactory(SelfieStepComponent component) {
        this.component = component;
    }

    @Override
    public final SelfieStepViewModel create(SavedStateHandle handle,SelfieCaptureFlow.SelfieCaptureMode selfieCaptureMode)
    {
        // The graph field is cast to SelfieStepInstance, so if it holds any other type this throws
        // ClassCastException before a view model is built.
        SelfieStepStateManager.SelfieStepInstance selfieStepInstance= (SelfieStepStateManager.SelfieStepInstance) component.graph.selfieStepInstance;
        return new SelfieStepViewModel(handle,selfieCaptureMode, selfieStepInstance);
    }
}
