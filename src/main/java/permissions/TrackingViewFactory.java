/*
 * Factory that assembles a NumberUpdateAction from four dependencies. These are a Context from the
 * provider, the WorkerFactoryArgs made by an ActivityLauncherFactory, the ContextMenuDefaults made
 * by a ContextFactory, and a logger. Each get calls both factories directly, so every call builds
 * fresh argument objects and a fresh action.
 */
package permissions;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import android.content.Context;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

public final class TrackingViewFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final ActivityLauncherFactory modalConfigProvider;
    public final ContextFactory factoryHolder;
    public final Provider2<TrackingEventsLogger> loggerProvider;

    public TrackingViewFactory(
            AndroidDependencyProvider contextProvider,
            ActivityLauncherFactory modalConfigProvider,
            ContextFactory factoryHolder,
            Provider2<TrackingEventsLogger> loggerProvider
    ) {
        this.contextProvider = contextProvider;
        this.modalConfigProvider = modalConfigProvider;
        this.factoryHolder = factoryHolder;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) contextProvider.get();
        // get returns a plain Object, but the casts here and below hold because those two
        // factories return exactly these types.
        PermissionRequestDialogWorker.WorkerFactoryArgs config = (PermissionRequestDialogWorker.WorkerFactoryArgs) modalConfigProvider.get();
        ContextMenuDefaults arguments = (ContextMenuDefaults) factoryHolder.get();
        TrackingEventsLogger logger = loggerProvider.get();
        return new NumberUpdateAction(context, config, arguments, logger);
    }
}
