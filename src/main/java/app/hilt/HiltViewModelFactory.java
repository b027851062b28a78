/*
 * Creates the object a view model provider returns. Each call wraps the given CreationExtras in a
 * fresh holder and looks up the activity's ActivityComponentBuilder through ServiceLocator. It
 * builds a ViewModelComponentFactory from that builder provider's application component and
 * returns a ViewModelComponentBuilder over the factory and the holder.
 */
package app.hilt;

import adapters.ComponentBuilderProvider;

import app.AppComponent;
import app.ViewModelComponentFactory;
import locator.ServiceLocator;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public final ComponentActivity activity;

    public HiltViewModelFactory(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras creationExtras) {
        // A new holder per call keeps one request's extras from being seen by another.
        CreationExtrasHolder creationExtrasHolder = new CreationExtrasHolder();
        creationExtrasHolder.extras = creationExtras;

        ActivityComponentHolder.ActivityComponentBuilder viewModelEntryPoint = ServiceLocator.getServiceInstance(this.activity, ActivityComponentHolder.ActivityComponentBuilder.class);
        ComponentBuilderProvider componentBuilderProvider = viewModelEntryPoint.getBuilderProvider();
        ViewModelComponentFactory viewModelComponentFactory = new ViewModelComponentFactory((AppComponent) componentBuilderProvider.applicationComponent);

        return (T) new ActivityComponentHolder.ViewModelComponentBuilder(viewModelComponentFactory, creationExtrasHolder);
    }
}
