/*
 * Application base that holds its dependency graph in a ServiceComponentManager and injects the
 * VoiApplication subclass before super.onCreate runs. get() exposes that same held component, and
 * attachBaseContext calls FS.init before the base context is attached.
 */
package app;

import android.app.Application;
import android.content.Context;

import com.fullstory.FS;

import app.hilt.ServiceComponentManager;
import io.bratavo.voi.VoiApplication;
import util.supplier.Supplier2;

public abstract class BaseApplication extends Application implements Supplier2 {

    public boolean injected = false;
    public final ServiceComponentManager injectorHolder = new ServiceComponentManager(
            new ApplicationBuilder.ServiceBuilder(this)
    );

    @Override
    public final Object get() {
        return injectorHolder.get();
    }

    @Override
    public void onCreate() {
        // The flag is set before inject runs, so a second onCreate call does not inject again; the
        // cast throws if the subclass is not a VoiApplication.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) injectorHolder.get()).inject((VoiApplication) this);
        }
        super.onCreate();
    }

    @Override
    public void attachBaseContext(Context context) {
        FS.init(this, context);
        super.attachBaseContext(context);
    }
}
