/*
 * Reacts to the result of a VPS availability check for the helper that owns it. When coverage
 * exists, it turns on geospatial mode in the owner's ARCore session, resumes that session and
 * marks the shared UI state SUCCESS. Missing coverage, missing device support or any exception
 * during configure or resume is reported through the owner instead. An exception also closes the
 * session and clears it on the owner.
 */
package app.ar.vps;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.VpsAvailability;
import com.google.ar.core.exceptions.FatalException;
import com.google.ar.core.exceptions.FineLocationPermissionNotGrantedException;
import com.google.ar.core.exceptions.GooglePlayServicesLocationLibraryNotLinkedException;
import com.google.ar.core.exceptions.SessionNotPausedException;
import com.google.ar.core.exceptions.UnsupportedConfigurationException;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.function.Consumer;

public final class VpsAvailabilityListener implements Consumer<VpsAvailability> {
  public final app.ar.vps.ArCoreSessionLifecycleHelperImpl owner;

  public VpsAvailabilityListener(app.ar.vps.ArCoreSessionLifecycleHelperImpl owner) {
    this.owner = owner;
  }

  @Override public void accept(VpsAvailability availability) {
    ArCoreSessionLifecycleHelperImpl helper = owner;
    // Any value other than AVAILABLE counts as no coverage, and the method returns before the
    // session is touched.
    if (availability != VpsAvailability.AVAILABLE) {
      helper.reportFailureWithDefault(VpsController.ErrorReason.VPS_NOT_AVAILABLE_IN_AREA, "VPS not available - current location does not have VPS coverage.");
      return;
    }
    helper.vpsLogger.log(null, "VPS available - current location has VPS coverage", null);
    try {
      Session session = helper.session;
      // Stays null when the owner has no session, and null is treated like supported, so the
      // branch below still runs.
      java.lang.Boolean geospatialSupported = null;
      if (session != null) {
        geospatialSupported = Boolean.valueOf(session.isGeospatialModeSupported(Config.GeospatialMode.ENABLED));
      }
      if (geospatialSupported == null || geospatialSupported.booleanValue()) {
        Config config = new Config(helper.session);
        config.setGeospatialMode(Config.GeospatialMode.ENABLED);
        Session configuredSession = helper.session;
        if (configuredSession != null) {
          configuredSession.configure(config);
        }
      }
      else {
        // This failure is reported and the resume below is skipped, so the status does not
        // become SUCCESS.
        helper.reportFailureWithDefault(VpsController.ErrorReason.GEOSPATIAL_API_NOT_SUPPORTED_ON_DEVICE, null);
        return;
      }
      // Resume happens only after configure, because the session is read again here once the
      // geospatial config has been applied.
      Session resumedSession = helper.session;
      if (resumedSession != null) {
        resumedSession.resume();
      }
      helper.vpsLogger.log(null, "Session config & resume successful - ready to launch VPS!", null);
      MutableStateFlow<VpsController.VpsUiState> uiState = helper.getState();
      // Compare-and-set retry loop: if another writer changes the state between the read and the
      // write, it reads again. Only the status becomes SUCCESS, and the current localization is
      // kept.
      while (true) {
        VpsController.VpsUiState current = uiState.getValue();
        if (uiState.compareAndSet(current, current.copy(VpsController.VpsStatus.SUCCESS, current.getLocalization()))) {
            break;
        }
      }
    }
    catch (Exception e) {
      // The first matching type picks the message, so a type must be tested before any broader
      // type it extends.
      String message = e instanceof SessionNotPausedException ? "ArCore session not paused on resume."
          : e instanceof IllegalStateException ? "There are any acquired images still open."
          : e instanceof FatalException ? "An unrecoverable error occurred."
          : e instanceof GooglePlayServicesLocationLibraryNotLinkedException
          ? "Google Play Services location library not linked or obfuscated with Proguard."
          : e instanceof UnsupportedConfigurationException
          ? "This device does not support GeospatialMode.ENABLED."
          : e instanceof FineLocationPermissionNotGrantedException
          ? "Missing ACCESS_FINE_LOCATION permission."
          : e instanceof SecurityException ? "Camera or internet permissions has not been granted."
          : "An error occurred when resuming or configuring the session";
      // The failed session is closed and the owner's reference cleared, so later code on the owner
      // sees no session.
      Session failedSession = helper.session;
      if (failedSession != null) {
        failedSession.close();
      }
      helper.session = null;
      helper.reportFailure(e, message, VpsController.ErrorReason.SESSION_CONFIGURE_RESUME_UNSUCCESSFUL);
    }
  }
}
