package viewmodels;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

import app.SavedStateHolder;
import app.ViewModelMap;
import kotlin.jvm.functions.Function1;

/**
 * A screen's default view model factory, wrapped for the view models its activity component
 * names: for those, the component's saved-state holder receives the view model's
 * SavedStateHandle before the view model is made. The view models the application component
 * makes (ViewModelMap) come from there; every other class goes to the default factory unchanged.
 */
public final class ViewModelKey implements ViewModelProvider.Factory {

    /** Extras key of a callback that creates the view model (see createExtras). */
    public static final CreationExtras.Key<Function1<Object, ViewModel>> CREATION_CALLBACK_KEY =
            new CreationExtras.Key<Function1<Object, ViewModel>>() {
            };

    public final Map<Class<?>, Boolean> viewModelKeys;
    public final ViewModelProvider.Factory delegateFactory;
    public final SavedStateHolder componentFactory;

    public ViewModelKey(Map<Class<?>, Boolean> viewModelKeys, ViewModelProvider.Factory delegateFactory,
            SavedStateHolder componentFactory) {
        this.viewModelKeys = viewModelKeys;
        this.delegateFactory = delegateFactory;
        this.componentFactory = componentFactory;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        ViewModel made = ViewModelMap.create(this.componentFactory.applicationComponent, cls, extras);
        if (made != null) {
            return cls.cast(made);
        }
        if (!this.viewModelKeys.containsKey(cls)) {
            return this.delegateFactory.create(cls, extras);
        }
        this.componentFactory.savedStateHandle = SavedStateHandleSupport.createSavedStateHandle(extras);
        return this.delegateFactory.create(cls, extras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        return this.delegateFactory.create(cls);
    }

    /** Service-component entry point; the services read no view models through it. */
    public interface EntryPoint {
    }
}
