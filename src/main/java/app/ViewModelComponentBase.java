/*
 * Empty abstract type that joins two activity-level entry points with ComponentInjectable;
 * ViewModelComponentFactory extends it.
 */
package app;

import app.hilt.ActivityComponentHolder;
import app.hilt.ActivityComponentManager;
import util.supplier.ComponentInjectable;

public abstract class ViewModelComponentBase implements ActivityComponentManager.ActivityEntryPoint,
        ActivityComponentHolder.LifecycleEntryPoint, ComponentInjectable {
}
