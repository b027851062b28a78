package com.jalrador.sdk2.inquiry.selfie.selfieStep

import androidx.lifecycle.ViewModel

/** Keeps the selfie step's [stateManager] across configuration changes; clearing ends it. */
internal class SelfieStepViewModel(val stateManager: SelfieStepStateManager) : ViewModel() {
    override fun onCleared() {
        stateManager.close()
    }
}
