package app.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import adapters.ComponentBuilderProvider;
import app.ViewModelComponentFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;
import util.supplier.Supplier2;

/**
 * Holds an activity's retained component (ViewModelComponentFactory) in a view model, so it
 * survives configuration changes; get() returns the same one for every instance of the activity.
 */
public final class ActivityComponentHolder implements Supplier2<Object> {
    public final ViewModelStoreOwner owner;
    public final ComponentActivity activity;
    public volatile ViewModelComponentFactory component;
    public final Object lock = new Object();

    public ActivityComponentHolder(ComponentActivity activity) {
        this.owner = activity;
        this.activity = activity;
    }

    @Override
    public Object get() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ViewModelProvider(this.owner, new HiltViewModelFactory(this.activity))
                            .get(ViewModelComponentBuilder.class).component;
                }
            }
        }
        return this.component;
    }

    /** Application-component entry point that hands out the builder of retained components. */
    public interface ActivityComponentBuilder {
        ComponentBuilderProvider getBuilderProvider();
    }

    /** Retained-component entry point for the lifecycle that ends when the activity finishes. */
    public interface LifecycleEntryPoint {
        RetainedLifecycle getViewModelFactory();
    }

    /**
     * The view model the retained component lives in, with the holder of the activity's creation
     * extras. Clearing it (the activity finishing) clears the retained lifecycle.
     */
    public static final class ViewModelComponentBuilder extends ViewModel {
        public final ViewModelComponentFactory component;
        public final CreationExtrasHolder holder;

        public ViewModelComponentBuilder(ViewModelComponentFactory component, CreationExtrasHolder holder) {
            this.component = component;
            this.holder = holder;
        }

        @Override
        protected void onCleared() {
            super.onCleared();
            ((RetainedLifecycleImpl) this.component.getViewModelFactory()).dispatchOnCleared();
        }
    }
}
