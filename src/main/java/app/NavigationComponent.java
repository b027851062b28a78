/*
 * Holds the application component and the MainActivityComponent that created it;
 * MainActivityComponent.entryPointComponent builds a new one on each call.
 */
package app;

public final class NavigationComponent {

    public final AppComponent applicationComponent;
    public final MainActivityComponent mainActivityComponent;

    public NavigationComponent(AppComponent appComponent, ViewModelComponentFactory viewModelComponentFactory, MainActivityComponent mainActivityComponent) {
        this.applicationComponent = appComponent;
        this.mainActivityComponent = mainActivityComponent;
    }
}
