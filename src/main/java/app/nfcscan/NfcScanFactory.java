/*
 * Builds NfcScan instances by drawing a launcher, a Context and SandboxFlags from the stored
 * providers and passing them ahead of the caller's per-scan arguments.
 */
package app.nfcscan;

import android.content.Context;

import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles;

public final class NfcScanFactory implements NfcScan.Creator {
    public final NfcScanDependencies dependencies;

    public NfcScanFactory(NfcScanDependencies nfcscandependencies) {
        this.dependencies = nfcscandependencies;
    }

    @Override
    public final NfcScan create(MyNumberCard myNumberCard, NfcScanCallbacks nfcscancallbacks, JpMyNumberNfcScan.TransitionComponents transitioncomponents, JpMyNumberNfcScan.JpMyNumberNfcScanStyles jpmynumbernfcscanstyles, StepStyles.UiStepStyle uistepstyle, boolean flag) {
        NfcScanDependencies nfcscandependencies = this.dependencies;

        // Each create call invokes get on all three providers, so the values are resolved at scan
        // time rather than when the factory is built; the context provider's result is cast to
        // Context.
        return new NfcScan(nfcscandependencies.launcherProvider.get(),
            (Context) nfcscandependencies.contextProvider.get(),
            nfcscandependencies.analyticsProvider.get(),
            myNumberCard, nfcscancallbacks, transitioncomponents, jpmynumbernfcscanstyles, uistepstyle, flag);
    }
}
