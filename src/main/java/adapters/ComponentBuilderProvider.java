package adapters;

/**
 * Builder of an activity's retained component: it carries the application component the retained
 * component is made from.
 */
public final class ComponentBuilderProvider {
    public final Object applicationComponent;

    public ComponentBuilderProvider(Object applicationComponent) {
        this.applicationComponent = applicationComponent;
    }
}
