package viewmodels;

import java.util.Map;

/**
 * Activity-component entry point: the names of the view models the view model component creates,
 * each mapped to true (class-name keys, read as classes through dagger's LazyClassKeyMap).
 */
public interface ViewModelKeysEntryPoint {
    Map<Class<?>, Boolean> createViewModelMap();
}
