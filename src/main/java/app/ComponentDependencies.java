/*
 * Value holder that pairs the application component with a ViewModelComponentFactory;
 * ViewModelComponentFactory.componentBuilder creates it, passing itself as the second argument.
 */
package app;

public final class ComponentDependencies {

    public final AppComponent applicationComponent;
    public final ViewModelComponentFactory activityFactory;

    public ComponentDependencies(AppComponent applicationComponent, ViewModelComponentFactory viewModelComponentFactory) {
        this.applicationComponent = applicationComponent;
        this.activityFactory = viewModelComponentFactory;
    }
}
