/*
 * Lazily builds and caches one MainActivityComponent per activity. get uses double-checked locking
 * on the volatile field so that concurrent callers share one instance. createComponent first
 * requires the activity's Application to implement Supplier2. It then gets ComponentDependencies
 * through an entry point cast from the ActivityComponentHolder and builds the component from its
 * applicationComponent and activityFactory.
 */
package app.hilt;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import app.ComponentDependencies;
import app.MainActivityComponent;
import entrypoints.EntryPoints;
import util.supplier.Supplier2;

public final class ActivityComponentManager implements Supplier2<Object> {
    public final ActivityComponentHolder factory;
    public final ComponentActivity activity;
    public volatile MainActivityComponent component;
    public final Object lock = new Object();

    public ActivityComponentManager(ComponentActivity componentActivity) {
        this.activity = componentActivity;
        this.factory = new ActivityComponentHolder(componentActivity);
    }

    @Override
    public final Object get() {

        if (this.component == null) {
            Object object = this.lock;
            synchronized (object) {
                // The second null check, inside the lock, stops a thread that waited on the lock
                // from building a second component.
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }

        return this.component;
    }

    public final MainActivityComponent createComponent() {
        ComponentActivity componentActivity = this.activity;

        if (!(componentActivity.getApplication() instanceof Supplier2)) {
            Object componentObject;

            // An Application whose class is exactly android.app.Application gets the manifest
            // hint; a subclass that lacks Supplier2 is named in the message instead.
            if (Application.class.equals(componentActivity.getApplication().getClass())) {
                componentObject = "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?";
            } else {
                componentObject = "Found: " + componentActivity.getApplication().getClass();
            }

            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. " + componentObject);
        }

        ActivityEntryPoint activityEntryPoint = EntryPoints.castComponent(ActivityEntryPoint.class, this.factory);
        ComponentDependencies componentBuilderProvider = activityEntryPoint.componentBuilder();

        return new MainActivityComponent(componentBuilderProvider.applicationComponent, componentBuilderProvider.activityFactory);
    }

    public interface ActivityEntryPoint {
        ComponentDependencies componentBuilder();
    }
}
