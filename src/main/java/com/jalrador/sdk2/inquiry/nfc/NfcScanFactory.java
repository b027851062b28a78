/*
 * Builds NfcScan objects for the NfcScan.Factory interface by combining per-call step data with
 * shared services taken from a LauncherProvider. Each create call reads five providers from that
 * holder: the activity result launcher, context, sandbox flags, files manager and feature flag
 * manager. It then passes them, followed by the caller's step name, NFC config, permission key,
 * static messages and both style objects, to the NfcScan constructor. Nothing is cached between
 * calls.
 */
package com.jalrador.sdk2.inquiry.nfc;

import nfcscan.ActivityLauncherKey;
import nfcscan.LauncherProvider;
import nfcscan.NfcScanConfig;
import nfcscan.PermissionRequestKey;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import app.featureflags.FeatureFlagManager;

import app.sandbox.SandboxFlags;

import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles;

import java.util.List;

import files.SdkFilesManager;

public final class NfcScanFactory implements NfcScan.Factory {
    /**
     * This holder is kept as given and read again on every create call rather than once at
     * construction.
     */
    public final LauncherProvider dependencies;

    public NfcScanFactory(LauncherProvider launcherProvider) {
        this.dependencies = launcherProvider;
    }

    @Override
    public final NfcScan create(String stepName, NfcScanConfig nfcScanConfig, PermissionRequestKey permissionGrantedThunk, List staticMessages, StepStyles.UiStepStyle uiStepStyle, GovernmentIdNfcScan.GovernmentIdNfcScanStyles styles) {
        LauncherProvider launcherProvider = this.dependencies;
        // Each provider's get runs per call, so each scan receives whatever the providers return
        // at that moment.
        ActivityResultLauncher<ActivityLauncherKey> launcher = launcherProvider.launcherProvider.get();
        // The context and files manager come back untyped and are cast, so a provider that
        // supplies another type fails here with ClassCastException.
        Context context = (Context) launcherProvider.contextProvider.get();
        SandboxFlags sandboxFlags = launcherProvider.sandboxFlagsProvider.get();
        SdkFilesManager sdkFilesManager = (SdkFilesManager) launcherProvider.sdkFilesManagerProvider.get();
        FeatureFlagManager featureFlagManager = launcherProvider.featureFlagManagerProvider.get();
        // The service values come first and the caller's arguments follow in their own order,
        // matching the NfcScan constructor's parameter order.
        return new NfcScan(launcher, context, sandboxFlags, sdkFilesManager, featureFlagManager, stepName, nfcScanConfig, permissionGrantedThunk, staticMessages, uiStepStyle, styles);
    }
}
