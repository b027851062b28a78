/*
 * Factory for BaseFeature instances. On each create call it fetches a Context and a browser
 * launcher from the stored binding and combines them with the caller's key, value, error reason
 * and browser type.
 */
package app.wiring;

import android.content.Context;

import com.jalrador.sdk2.inquiry.network.dto.NextStep;

public final class IntegrationBrowserFactory implements BaseFeature.Factory {
    public final LauncherBinding dependencies;
    public IntegrationBrowserFactory(LauncherBinding dependencies) {
        this.dependencies = dependencies;
    }
    @Override
    public final BaseFeature create(String key, String value, ErrorReason reason, NextStep.Integration.IntegrationStepBrowserType browserType) {
        LauncherBinding binding = this.dependencies;
        return new BaseFeature((Context) binding.contextProvider.get(), binding.launcherProvider.get(), key, value, reason, browserType);
    }
}
