/*
 * Assembles a LauncherContainer.Impl from two launcher providers and a context source, resolving
 * all three anew on each get.
 */
package inquiry.steps.actions;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

public final class LauncherProviderFactory implements Factory {
    public final Provider2<ActivityResultLauncher<String[]>> permissionLauncher;
    public final Provider2<ActivityResultLauncher<String[]>> galleryLauncher;
    public final AndroidDependencyProvider contextProvider;

    public LauncherProviderFactory(AndroidDependencyProvider contextProvider,
                            Provider2 permissionLauncher, Provider2 galleryLauncher) {
        this.permissionLauncher = permissionLauncher;
        this.galleryLauncher = galleryLauncher;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Resolution order is permission launcher, gallery launcher, then context; a provider that
        // throws stops the rest.
        Object permission = this.permissionLauncher.get();
        Object gallery = this.galleryLauncher.get();
        Object context = this.contextProvider.get();
        // A new Impl is returned per call and nothing is cached; the casts throw
        // ClassCastException if a provider returns another type.
        return new LauncherContainer.Impl((ActivityResultLauncher) permission,
                (ActivityResultLauncher) gallery,
                (Context) context);
    }
}
