/*
 * Creates a PermissionRequestViewModel from a SavedStateHandle and a settings navigator taken from
 * the CameraProviderHolder it holds.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest;

import androidx.lifecycle.SavedStateHandle;

import app.camera5.CameraProviderHolder;

import settings.Settings;

public final class PermissionRequestFactory implements PermissionRequestViewModel.PermissionRequestViewModelFactory {
    public final CameraProviderHolder dependencies;

    public PermissionRequestFactory(CameraProviderHolder cameraProviderHolder) {
        this.dependencies = cameraProviderHolder;
    }

    @Override
    public final PermissionRequestViewModel create(SavedStateHandle savedStateHandle) {
        // The provider's value field is read directly and cast to Settings.SettingsNavigator, and
        // a stored object of another type throws ClassCastException here.
        return new PermissionRequestViewModel(savedStateHandle, (Settings.SettingsNavigator) this.dependencies.provider.value);
    }
}
