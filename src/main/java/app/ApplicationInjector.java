/*
 * Single-method injector; BaseApplication.onCreate casts its held component to this and calls
 * inject.
 */
package app;

import io.bratavo.voi.VoiApplication;

public interface ApplicationInjector {

    void inject(VoiApplication voiApplication);
}
