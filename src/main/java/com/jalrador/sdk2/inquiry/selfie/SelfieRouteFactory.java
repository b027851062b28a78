/*
 * Builds one CodeLabelLambda per create call from the caller's tracker, pose result and flag. It
 * adds a session factory passed through ScopedProvider.asScoped and a files manager, both taken
 * from the ComposeBindingBase it holds.
 */
package com.jalrador.sdk2.inquiry.selfie;

import app.camera2.SessionFactory;

import app.di2.ScopedProvider;

import pose.PoseResult;

import bindings.ComposeBindingBase;

import files.SdkFilesManager;
import files.SdkFilesManagerProvider;

public final class SelfieRouteFactory implements CodeLabelLambda.CountryPickerEvent {
    public final ComposeBindingBase savedStateHolder;

    public SelfieRouteFactory(ComposeBindingBase composeBindingBase) {
        this.savedStateHolder = composeBindingBase;
    }

    @Override
    public final CodeLabelLambda create(SelfieTracker selfieTracker, PoseResult poseResult, boolean z) {
        ComposeBindingBase composeBindingBase = this.savedStateHolder;
        // The argument order differs from create's own. poseResult and the boolean come second and
        // third, selfieTracker comes fourth, and the files manager comes last, fetched from its
        // provider again on each call.
        return new CodeLabelLambda(ScopedProvider.asScoped((SessionFactory) composeBindingBase.sessionFactory), poseResult, z, selfieTracker, (SdkFilesManager) ((SdkFilesManagerProvider) composeBindingBase.sdkFilesManagerProvider).get());
    }
}
