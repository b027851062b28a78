/*
 * Holds the SavedStateHandle and the factory the fragment uses to build a SettingsNavigator. It
 * also stores that navigator once built, so recreated views reuse it for the view model's
 * lifetime.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import statemanager.SettingsNavigator

internal class PermissionRequestViewModel @AssistedInject constructor(
  @Assisted val savedStateHandle: SavedStateHandle,
  val permissionRequestStateManagerFactory: SettingsNavigator.Factory
) : ViewModel() {
  @AssistedFactory
  interface PermissionRequestViewModelFactory {
    fun create(savedStateHandle: SavedStateHandle): PermissionRequestViewModel
  }

  /**
   * Null until the fragment first creates a navigator and stores it here.
   */
  var stateManager: SettingsNavigator? = null
}
