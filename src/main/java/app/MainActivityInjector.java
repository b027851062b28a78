/*
 * Injector interface that MainActivityComponent implements to fill MainActivity's fields.
 */
package app;

import io.bratavo.voi.MainActivity;

public interface MainActivityInjector {

    void inject(MainActivity mainActivity);
}
