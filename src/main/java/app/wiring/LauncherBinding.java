/*
 * Holds the two providers needed to build a BaseFeature: one for an Android Context and one for an
 * activity result launcher of browser requests. Values are fetched later by users of the binding.
 */
package app.wiring;

import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import androidx.activity.result.ActivityResultLauncher;

import browser.BrowserRequest;

public final class LauncherBinding {
    public final AndroidDependencyProvider contextProvider;
    public final Provider2<ActivityResultLauncher<BrowserRequest>> launcherProvider;
    public LauncherBinding(AndroidDependencyProvider contextProvider, Provider2 launcherProvider) {
        this.contextProvider = contextProvider;
        this.launcherProvider = launcherProvider;
    }
}
