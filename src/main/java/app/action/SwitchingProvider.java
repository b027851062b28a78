/*
 * Factory that chooses, by switchingId, which of two objects get() constructs: id 0 builds an
 * EditUserProfileViewModel from a launcher, a Context and an SdkFilesManager, and any other id
 * builds a FeatureFlagManager from a Set, a Context and a SavedStateHandle. The same three fields
 * serve both branches, so their runtime types must fit the chosen id.
 */
package app.action;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.SavedStateHandle;

import app.di2.Factory;
import app.di2.Provider2;
import app.di2.SetFactory;
import app.featureflags.FeatureFlagManager;
import app.inquiry.di.AndroidDependencyProvider;

import java.util.Set;

import sdkfiles.SdkFilesFactory;
import sdkfiles.SdkFilesManager;

public final class SwitchingProvider implements Factory<Object> {
    /**
     * Fixed at construction, so one instance always yields the same kind of object: id 0 gives the
     * view model, while 1 or -5 both give the flag manager.
     */
    public final int switchingId;

    public final Provider2 provider;

    public final AndroidDependencyProvider contextProvider;

    public final Factory dependencyProvider;

    public SwitchingProvider(Provider2 provider, AndroidDependencyProvider contextProvider, Factory dependencyProvider, int switchingId) {
        this.switchingId = switchingId;
        this.provider = provider;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public Object get() {
        int i = this.switchingId;
        if (i == 0) {
            ActivityResultLauncher launcher = (ActivityResultLauncher) this.provider.get();
            Context applicationContext = (Context) this.contextProvider.get();
            // With id 0, dependencyProvider must be an SdkFilesFactory or this cast throws
            // ClassCastException.
            SdkFilesManager filesManager = (SdkFilesManager) ((SdkFilesFactory) this.dependencyProvider).get();
            EditUserProfileViewModel viewModel = new EditUserProfileViewModel(launcher, applicationContext, filesManager);
            return viewModel;
        } else {
            // Here provider must be a SetFactory and dependencyProvider an
            // AndroidDependencyProvider, otherwise these casts throw ClassCastException.
            Set set = (Set) ((SetFactory) this.provider).get();
            Context context = (Context) this.contextProvider.get();
            SavedStateHandle handle = (SavedStateHandle) ((AndroidDependencyProvider) this.dependencyProvider).get();
            FeatureFlagManager manager = new FeatureFlagManager(set, context, handle);
            return manager;
        }
    }
}
