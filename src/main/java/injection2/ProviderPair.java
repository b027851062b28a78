/*
 * Holds the two providers that AuthenticatorFactory reads: contextProvider is cast there to
 * Context, and managerProvider to CameraSwitch.
 */
package injection2;

import app.camera2.SwitchProvider;
import app.inquiry.di.AndroidDependencyProvider;

public final class ProviderPair {

    public final AndroidDependencyProvider contextProvider;
    public final SwitchProvider managerProvider;

    public ProviderPair(AndroidDependencyProvider androidDependencyProvider, SwitchProvider switchProvider) {
        this.contextProvider = androidDependencyProvider;
        this.managerProvider = switchProvider;
    }
}
