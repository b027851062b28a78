/*
 * Declares one hook that injects dependencies into a FreeRideFragment instance.
 */
package app.obvador.compose;

import io.bratavo.voi.obvador.FreeRideFragment;

public interface FreeRideFragmentInjector {
  void injectFreeRideFragment(FreeRideFragment fragment);
}
