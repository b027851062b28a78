/*
 * Factory that builds dialog worker arguments from three dependencies. Each get asks the context,
 * launcher and logger providers in that order. It returns a new WorkerFactoryArgs holding all
 * three results. Nothing is cached, so every call yields a fresh object.
 */
package permissions;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

public final class ActivityLauncherFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final Provider2<ActivityResultLauncher<String>> launcherProvider;
    public final Provider2<TrackingEventsLogger> loggerProvider;

    public ActivityLauncherFactory(
            AndroidDependencyProvider contextProvider,
            Provider2<ActivityResultLauncher<String>> launcherProvider,
            Provider2<TrackingEventsLogger> loggerProvider
    ) {
        this.contextProvider = contextProvider;
        this.launcherProvider = launcherProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // The provider returns a plain Object; a value that is not a Context throws
        // ClassCastException here.
        Context context = (Context) contextProvider.get();
        ActivityResultLauncher<String> callbacks = launcherProvider.get();
        TrackingEventsLogger logger = loggerProvider.get();
        return new PermissionRequestDialogWorker.WorkerFactoryArgs(context, callbacks, logger);
    }
}
