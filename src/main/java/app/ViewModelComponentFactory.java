/*
 * Supplies a RetainedLifecycle through a wrapped provider and builds ComponentDependencies that
 * pair the application component with this instance. MainActivityComponent receives a
 * ViewModelComponentFactory and passes it on to the holders and navigation components it creates.
 */
package app;

import app.di2.Provider2;
import app.di2.ScopedProvider;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

public final class ViewModelComponentFactory extends ViewModelComponentBase {

    /**
     * Field initialisers run before the constructor body, so self is already set when
     * componentBuilder or the provider setup use this object.
     */
    public final ViewModelComponentFactory self = this;
    public final Provider2<RetainedLifecycle> viewModelProvider;
    public final AppComponent applicationComponent;

    public ViewModelComponentFactory(AppComponent appComponent) {
        this.applicationComponent = appComponent;
        // The inner provider creates a new RetainedLifecycleImpl on every get(). Whatever reuse
        // happens comes from the wrapper.
        this.viewModelProvider = ScopedProvider.wrap(new ViewModelProvider2<>());
    }

    @Override
    public RetainedLifecycle getViewModelFactory() {
        return this.viewModelProvider.get();
    }

    public static final class ViewModelProvider2<T> implements Provider2<T> {

        @Override
        public T get() {
            // The cast to T is unchecked under erasure. A T that RetainedLifecycleImpl does not
            // satisfy fails at the caller with ClassCastException, not here.
            return (T) new RetainedLifecycleImpl();
        }
    }

    @Override
    public ComponentDependencies componentBuilder() {
        // Each call makes a new ComponentDependencies, but both references inside it are shared.
        return new ComponentDependencies(this.applicationComponent, this.self);
    }
}
