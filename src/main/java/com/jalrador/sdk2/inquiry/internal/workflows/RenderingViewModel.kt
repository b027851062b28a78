/*
 * Keeps the current rendering name in a ViewModel; the assisted factory supplies the
 * SavedStateHandle, which stores the value across process recreation.
 */
package com.jalrador.sdk2.inquiry.internal.workflows

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class RenderingViewModel @AssistedInject constructor(
  @Assisted val savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Live value under key renderingName; null until something sets it.
   */
  val renderingName: MutableLiveData<String?> = savedStateHandle.getLiveData("renderingName", null)

  @AssistedFactory
  interface Factory {
    fun create(savedStateHandle: SavedStateHandle): RenderingViewModel
  }
}
