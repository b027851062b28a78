package injection;

import dagger.android.DispatchingAndroidInjector;

/**
 * Exposes a {@link DispatchingAndroidInjector}.
 */
public interface DispatchingInjectorHolder {
    /** Returns the {@link DispatchingAndroidInjector}. */
    DispatchingAndroidInjector androidInjector();
}
