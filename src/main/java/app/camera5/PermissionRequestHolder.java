/*
 * Holds a Provider2 of f_2 values, fixed at construction and exposed as a public final field.
 */
package app.camera5;

import app.di2.Provider2;

import com.jalrador.sdk2.inquiry.permissions.permissionRequest.f_2;

public final class PermissionRequestHolder {
    public final Provider2<f_2> requestProvider;

    public PermissionRequestHolder(Provider2<f_2> provider2) {
        this.requestProvider = provider2;
    }
}
