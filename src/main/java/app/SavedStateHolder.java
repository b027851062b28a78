/*
 * Carries the application component and view model factory into HiltViewModelFactories.Factories;
 * savedStateHandle is mutable and stays null until some code assigns it.
 */
package app;

import androidx.lifecycle.SavedStateHandle;

public final class SavedStateHolder {

    public SavedStateHandle savedStateHandle;
    public final AppComponent applicationComponent;
    public final ViewModelComponentFactory dependencies;

    public SavedStateHolder(AppComponent appComponent, ViewModelComponentFactory viewModelComponentFactory) {
        this.applicationComponent = appComponent;
        this.dependencies = viewModelComponentFactory;
    }
}
