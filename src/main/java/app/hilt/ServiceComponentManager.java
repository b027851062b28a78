/*
 * Lazily creates one AppComponent, built from an ApplicationModule around the service builder's
 * outer value, and returns that same instance from get on every later call.
 */
package app.hilt;

import app.ApplicationBuilder;
import app.AppComponent;
import app.coroutines.util.ApplicationModule;
import util.supplier.Supplier2;

public final class ServiceComponentManager implements Supplier2<Object> {
    public final ApplicationBuilder.ServiceBuilder builderProvider;
    public volatile AppComponent component;
    public final Object lock = new Object();

    public ServiceComponentManager(ApplicationBuilder.ServiceBuilder serviceBuilder) {
        this.builderProvider = serviceBuilder;
    }

    @Override
    public final Object get() {
        if (this.component == null) {
            Object object = this.lock;

            synchronized (object) {
                // Rechecked under the lock so that threads which raced past the first check do not
                // build a second AppComponent.
                if (this.component == null) {
                    ApplicationBuilder.ServiceBuilder serviceBuilder = this.builderProvider;
                    ApplicationModule applicationModule = new ApplicationModule(serviceBuilder.outer);

                    this.component = new AppComponent(applicationModule);
                }
            }
        }
        return this.component;
    }
}
