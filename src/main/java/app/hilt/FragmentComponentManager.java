/*
 * Lazily creates and caches a fragment-level injector for one Fragment. get guards creation with
 * double-checked locking on a volatile field. createComponent requires the fragment to be attached
 * to a host implementing Supplier2. It reads the NavigationComponent from that host through an
 * entry point and passes its application and activity components to a class loaded by name, so a
 * fragment cannot get its component before attachment.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import util.check.Preconditions2;
import app.AppComponent;
import app.MainActivityComponent;
import app.NavigationComponent;
import entrypoints.EntryPoints;
import util.supplier.Supplier2;

public final class FragmentComponentManager implements Supplier2<Object> {
    public final Fragment fragment;
    public volatile Object component;
    public final Object lock = new Object();

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Strips ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper; a FragmentContextWrapper around an Activity yields the Activity, while a context
     * that is not a wrapper is returned as is.
     */
    public static final Context unwrapContext(Context context) {
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return context;
    }

    @Override
    public final Object get() {
        if (this.component == null) {
            Object object = this.lock;
            synchronized (object) {
                if (this.component == null) {
                    this.component = createComponent();
                }
            }
        }

        return this.component;
    }

    public final Object createComponent() {
        Fragment fragment = this.fragment;
        // Checked before the Supplier2 test, so an unattached fragment fails with this message
        // rather than on getHost().getClass().
        if (fragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }

        Preconditions2.checkArgument(fragment.getHost() instanceof Supplier2, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", fragment.getHost().getClass());

        FragmentEntryPoint fragmentEntryPoint = EntryPoints.castComponent(FragmentEntryPoint.class, fragment.getHost());
        NavigationComponent navigationComponent = fragmentEntryPoint.entryPointComponent();
        MainActivityComponent mainActivityComponent = navigationComponent.mainActivityComponent;
        AppComponent appComponent = navigationComponent.applicationComponent;

        return newFragmentInjector(appComponent, mainActivityComponent);
    }

    /**
     * The fragment component (app.FragmentInjector) names every injected fragment, so it stands
     * in the build only once all of them do; it is reached by name so that the activity side
     * does not wait on it. Without it a fragment can't be injected and attaching one fails here.
     */
    private static Object newFragmentInjector(AppComponent appComponent, MainActivityComponent mainActivityComponent) {
        // The ClassNotFoundException catch must come before the broader
        // ReflectiveOperationException catch, since Java rejects a subclass catch placed after its
        // superclass.
        try {
            return Class.forName("app.FragmentInjector")
                    .getConstructor(AppComponent.class, MainActivityComponent.class)
                    .newInstance(appComponent, mainActivityComponent);
        } catch (ClassNotFoundException e) {
            // Until then, the first screen's fragments are injected by StartFragmentInjector.
            return newStartFragmentInjector(appComponent, mainActivityComponent, e);
        } catch (ReflectiveOperationException e) {
            // Reached when the class exists but has no (AppComponent, MainActivityComponent)
            // constructor, or when that constructor itself throws.
            throw new IllegalStateException("The fragment component could not be made", e);
        }
    }

    private static Object newStartFragmentInjector(AppComponent appComponent, MainActivityComponent mainActivityComponent, ClassNotFoundException missing) {
        try {
            return Class.forName("app.StartFragmentInjector")
                    .getConstructor(AppComponent.class, MainActivityComponent.class)
                    .newInstance(appComponent, mainActivityComponent);
        } catch (ReflectiveOperationException e) {
            // The first lookup's ClassNotFoundException becomes the cause and the second failure
            // is added as suppressed, so both show in one stack trace.
            IllegalStateException failure = new IllegalStateException("The fragment component is not in the build", missing);
            failure.addSuppressed(e);
            throw failure;
        }
    }

    public interface FragmentEntryPoint {
        NavigationComponent entryPointComponent();
    }
}
