package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import app.SavedStateHolder;
import entrypoints.EntryPoints;
import viewmodels.ViewModelKey;

/**
 * The default view model factories of the injected activities and fragments: the factory a
 * screen would use anyway, wrapped so the view models its activity component names are built
 * through that component.
 */
public final class HiltViewModelFactories {

    private HiltViewModelFactories() {
    }

    /**
     * Reads the factories from the fragment's component and wraps the fragment's default factory.
     */
    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        return EntryPoints.castComponent(FragmentEntryPoint.class, fragment)
                .getActivityBuilder()
                .fromFragment(fragment, defaultFactory);
    }

    public static ViewModelProvider.Factory createFactory(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        return getFragmentFactory(fragment, defaultFactory);
    }

    public static ViewModelProvider.Factory createInternal(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        return getFragmentFactory(fragment, defaultFactory);
    }

    public static ViewModelProvider.Factory create(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        return getFragmentFactory(fragment, defaultFactory);
    }

    public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
        return getFragmentFactory(fragment, defaultFactory);
    }

    /** Wraps a screen's default factory with the keys and the saved-state holder of its component. */
    public interface ActivityComponentBuilder {
        ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory defaultFactory);

        ViewModelProvider.Factory fromFragment(Fragment fragment, ViewModelProvider.Factory defaultFactory);
    }

    /**
     * The view model keys of an activity component and the holder its view models are built with.
     */
    public static final class Factories implements ActivityComponentBuilder {
        public final Map<Class<?>, Boolean> viewModelKeys;
        public final SavedStateHolder componentFactory;

        public Factories(Map<Class<?>, Boolean> viewModelKeys, SavedStateHolder componentFactory) {
            this.viewModelKeys = viewModelKeys;
            this.componentFactory = componentFactory;
        }

        @Override
        public ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory defaultFactory) {
            return new ViewModelKey(this.viewModelKeys, defaultFactory, this.componentFactory);
        }

        @Override
        public ViewModelProvider.Factory fromFragment(Fragment fragment, ViewModelProvider.Factory defaultFactory) {
            return new ViewModelKey(this.viewModelKeys, defaultFactory, this.componentFactory);
        }
    }

    /** Activity-component entry point read by the activities' default factories. */
    public interface ActivityEntryPoint {
        Factories viewModelComponent();
    }

    /** Activity-component entry point: a new set of factories on each call. */
    public interface ActivityFactoriesEntryPoint extends ActivityEntryPoint {
        Factories newRouter();

        @Override
        default Factories viewModelComponent() {
            return newRouter();
        }
    }

    /** Fragment-component entry point: the factories of the fragment's activity. */
    public interface FragmentEntryPoint {
        ActivityComponentBuilder getActivityBuilder();
    }
}
