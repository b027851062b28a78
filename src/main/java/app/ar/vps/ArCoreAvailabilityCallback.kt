/*
 * Handles the result of an ARCore availability check for the helper it was built with. If ARCore
 * is not supported, the attempt ends. If it is supported but not installed or outdated, an install
 * is requested, tracked through the helper's installRequested and awaitingInstall flags. If it is
 * installed, a Session is created and stored on the helper. Once a session exists, a coroutine
 * reads the current location and starts an asynchronous VPS availability check handled by
 * VpsAvailabilityListener. Failures go through the helper's reportFailure methods, which record
 * the reason and mark the state FAILED.
 */
package app.ar.vps

import androidx.fragment.app.FragmentActivity
import app.ar.vps.VpsController.ErrorReason
import app.geo.LatLng
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import java.util.function.Consumer
import kotlinx.coroutines.launch

/**
 * start() builds a fresh instance for each availability check, and retryRequested comes from that
 * call.
 */
class ArCoreAvailabilityCallback(
    private val helper: ArCoreSessionLifecycleHelperImpl,
    private val activity: FragmentActivity,
    private val retryRequested: Boolean
) : Consumer<ArCoreApk.Availability> {

    override fun accept(availability: ArCoreApk.Availability) {
        val supported = availability.isSupported

        // isSupported is false for the unsupported states and also for the transient unknown ones,
        // so all of these are reported as unsupported on the device.
        if (!supported) {
            helper.reportFailureWithDefault(ErrorReason.ARCORE_UNSUPPORTED_ON_DEVICE)
            return
        }

        helper.vpsLogger.log(message = "ARCore supported")

        // Only SUPPORTED_INSTALLED goes on to session creation, and the other supported states
        // fall into this install branch.
        if (availability != ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            var userFriendlyMessage = "This device does not support AR."
            try {

                var logMessage = "Requesting ARCore installation."

                // A retry clears installRequested so the request below passes true again and the
                // install prompt can be shown again.
                if (retryRequested) {
                    helper.installRequested = false
                    logMessage = "Retry requesting ARCore installation."
                }
                helper.vpsLogger.log(message = logMessage);
                // userRequestedInstall is true only while no install has been requested in this
                // cycle, so after INSTALL_REQUESTED the next attempt passes false.
                val status = ArCoreApk.getInstance().requestInstall(
                    activity,
                    !helper.installRequested,
                    ArCoreApk.InstallBehavior.OPTIONAL,
                    ArCoreApk.UserMessageType.FEATURE
                )
                when (status) {
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        helper.installRequested = true;
                        // awaitingInstall is raised only while no session exists, and start()
                        // lowers it on its next call.
                        if (helper.session == null) {
                            helper.awaitingInstall = true;
                        }
                    }

                    ArCoreApk.InstallStatus.INSTALLED -> {
                        helper.vpsLogger.log(message = "ARCore installation successful.")
                    }
                }
            } catch (e: Exception) {
                // Device incompatibility keeps the default message, and every exception here ends
                // up reported as an unsuccessful installation.
                when (e) {
                    is UnavailableDeviceNotCompatibleException -> {
                    }

                    is UnavailableUserDeclinedInstallationException -> {
                        userFriendlyMessage = "User declined ARCore installation."
                    }

                    else -> {
                        userFriendlyMessage = "ARCore installation failed."
                    }
                }

                // Resetting the flag lets a later attempt prompt for installation again.
                helper.installRequested = false
                helper.reportFailure(
                    exception = e,
                    message = userFriendlyMessage,
                    reason = ErrorReason.GOOGLE_AR_APP_INSTALLATION_UNSUCCESSFUL
                )
            }
        } else {
            try {
                helper.session = Session(activity.applicationContext);
                helper.vpsLogger.log(message = "Session created successfully.")
            } catch (e: Exception) {
                var userFriendlyMessage = "This device does not support AR."

                when (e) {
                    is UnavailableArcoreNotInstalledException -> {
                        userFriendlyMessage = "Please install ARCore."
                    }

                    is UnavailableDeviceNotCompatibleException -> {}
                    is UnavailableApkTooOldException -> {
                        userFriendlyMessage = "Please update ARCore."
                    }

                    is UnavailableSdkTooOldException -> {
                        userFriendlyMessage = "Please update this app."
                    }

                    else -> {
                        userFriendlyMessage = "Failed to create AR session."
                    }
                }

                // After a creation exception, the specific failure is reported and the attempt
                // ends here.
                helper.session = null;
                helper.reportFailure(
                    exception = e,
                    message = userFriendlyMessage,
                    reason = ErrorReason.SESSION_CREATION_ATTEMPT_UNSUCCESSFUL
                )
                return
            }

            if (helper.session == null) {
                helper.reportFailureWithDefault(ErrorReason.SESSION_NULL_AFTER_ATTEMPTED_CREATION)
                return
            }

            var latLng: LatLng? = null

            // This uses the location LiveData's current value without waiting, so a missing fix
            // fails at once instead of retrying.
            helper.coroutineScope.launch {
                val lat = helper.locationProvider.getLocationLiveData().value?.latitude
                val lng = helper.locationProvider.getLocationLiveData().value?.longitude
                if ((lat == null || lng == null)) {
                    helper.reportFailureWithDefault(
                        reason = ErrorReason.VPS_CANNOT_START_WITHOUT_INITIAL_LOCATION,
                        message = "Live location is not accessible at the moment."
                    )
                    return@launch
                }
                val initialLatLng = LatLng(lat, lng)
                latLng = initialLatLng
                // The safe call skips the check if the session was cleared, for example by
                // onDestroy, before this coroutine ran.
                helper.session?.checkVpsAvailabilityAsync(
                    initialLatLng.latitude,
                    initialLatLng.longitude,
                    VpsAvailabilityListener(helper)
                )
            }
        }
    }
}
