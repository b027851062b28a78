/*
 * Empty abstract type that joins ViewModelKey.EntryPoint with ComponentInjectable.
 */
package app;

import util.supplier.ComponentInjectable;
import viewmodels.ViewModelKey;

public abstract class ServiceComponentBase implements ViewModelKey.EntryPoint, ComponentInjectable {
}
