/*
 * Builds a PermissionRequestWorker from the caller's render props and a request object pulled from
 * the PermissionRequestHolder it holds.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest;

import app.camera5.PermissionRequestHolder;

import permissions.NumberUpdateAction;

public final class PermissionRequestScreenFactory implements PermissionRequestWorker.PermissionRequestWorkerFactory {
    public final PermissionRequestHolder dependencies;

    public PermissionRequestScreenFactory(PermissionRequestHolder permissionRequestHolder) {
        this.dependencies = permissionRequestHolder;
    }

    @Override
    public final PermissionRequestWorker create(NumberUpdateAction.RenderProps renderProps) {
        PermissionRequestHolder permissionRequestHolder = this.dependencies;
        // requestProvider.get() runs on every create call, so each worker gets whatever the
        // provider returns at that moment.
        return new PermissionRequestWorker(permissionRequestHolder.requestProvider.get(), renderProps);
    }
}
