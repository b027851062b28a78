/*
 * Groups the three providers NfcScanFactory draws from when it builds an NfcScan; the SandboxFlags
 * provider is stored as analyticsProvider.
 */
package app.nfcscan;

import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;
import app.sandbox.SandboxFlags;

import androidx.activity.result.ActivityResultLauncher;

public final class NfcScanDependencies {
    public final Provider2<ActivityResultLauncher<JpMyNumberNfcReaderConfig>> launcherProvider;
    public final AndroidDependencyProvider contextProvider;
    public final Provider2<SandboxFlags> analyticsProvider;

    /**
     * Parameters arrive as context provider, launcher provider, then flags provider, an order
     * unlike the field order.
     */
    public NfcScanDependencies(AndroidDependencyProvider androidDependencyProvider, Provider2<ActivityResultLauncher<JpMyNumberNfcReaderConfig>> provider2, Provider2<SandboxFlags> provider3) {
        this.launcherProvider = provider2;
        this.contextProvider = androidDependencyProvider;
        this.analyticsProvider = provider3;
    }
}
