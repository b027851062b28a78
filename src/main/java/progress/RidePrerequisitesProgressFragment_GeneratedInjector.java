package progress;

import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressFragment;

/**
 * Declares one method that injects dependencies into the given fragment (Hilt's generated injector,
 * which the application component implements).
 */
public interface RidePrerequisitesProgressFragment_GeneratedInjector {
  void injectRidePrerequisitesProgressFragment(RidePrerequisitesProgressFragment fragment);
}
