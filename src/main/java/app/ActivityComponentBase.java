/*
 * Abstract base that joins the Hilt view model, fragment and activity entry points, the injector
 * interfaces and the GeneratedComponent marker into one type. It declares no members, so
 * MainActivityComponent, its concrete subclass, has to implement every abstract method it
 * inherits.
 */
package app;

import app.hilt.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import util.supplier.ComponentInjectable;
import viewmodel.HiltViewModelFactories;
import viewmodels.ViewModelKeysEntryPoint;

public abstract class ActivityComponentBase implements HiltViewModelFactories.ActivityFactoriesEntryPoint,
        ViewModelKeysEntryPoint, FragmentComponentManager.FragmentEntryPoint, ComponentInjectable,
        MainActivityInjector, ActivityInjectorScope, GeneratedComponent,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
}
