/*
 * StateKey whose create builds a BrazeBannerSuspendLambda from a launcher and a Context. Both come
 * from the wrapped PermissionsFactory: the launcher from its errorContextSource provider, the
 * context from its slotWriter provider.
 */
package permissions;

import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;
import capture.flow.PermissionsFactory;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

public final class LauncherFactory implements BrazeBannerSuspendLambda.StateKey {
    public final PermissionsFactory factory;

    public LauncherFactory(PermissionsFactory factory) {
        this.factory = factory;
    }

    @Override
    public BrazeBannerSuspendLambda create() {
        PermissionsFactory f = this.factory;
        // Both fields are cast on each call, so they must hold a Provider2 and an
        // AndroidDependencyProvider.
        ActivityResultLauncher launcher = (ActivityResultLauncher) ((Provider2) f.errorContextSource).get();
        AndroidDependencyProvider provider = (AndroidDependencyProvider) f.slotWriter;
        Context context = (Context) provider.get();
        return new BrazeBannerSuspendLambda(launcher, context);
    }
}
