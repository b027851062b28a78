/*
 * Queues UI, camera, recording and crash-report actions as `Runnable`s, selecting the branch with
 * `index` and casting `callback` to the type that branch needs. Index 6 reads an NDK crash
 * directory's known entries into fields of the handler and then calls `cleanUp`. The final branch
 * reopens a camera only when its open task was not cancelled. Most other branches forward one
 * call.
 */
package app.callbacks3

import androidx.camera.core.i
import androidx.camera.video.Recorder
import app.crash3.NdkCrashHandler
import app.ui.callbacks.AppSetCallHelper
import app.upload.Category
import app.upload.LogLevel
import cameraimpl.CameraHolder
import collectionutil.CollectionFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.search.e_2
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import filepersistence.FileUtils
import filepersistence.ListingOptions
import io.primer.android.ui.FieldFocuser
import io.primer.android.ui.fragments.country.BaseCountryChooserFragment
import inquiry.steps.actions.ViewBinderInput
import textutil.CharsetConstants

/** Runs one of several queued actions on [callback], selected by [index]. */
class GuardedRunnable(
    val callback: Any?,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> (callback as i?)?.e()
            1 -> {
                val fragment = callback as BaseCountryChooserFragment
                // Takes the edit text from the binder that `W()` returns, focuses it with
                // `FieldFocuser`, then calls `o(3)` on the fragment.
                val errorViewBinder = fragment.W()
                val editText = errorViewBinder.d
                FieldFocuser.a(editText)
                fragment.o(3)
            }
            2 -> {
                val bottomSheet = callback as ViewBinderInput
                // Resolves the behavior attached to the binding's `sheet` view, then calls `s(3)`
                // on it.
                val behavior = BottomSheetBehavior.from(bottomSheet.binding().sheet)
                behavior.s(3)
            }
            3 -> MaterialButton.a(callback as MaterialButton)
            4 -> ValidationActivity.M0(callback as ValidationActivity)
            5 -> {
                val videoEncoder = callback as Recorder
                // Retrying requires a stored surface request. Without one the runnable fails with
                // `AssertionError` instead of skipping.
                val request = videoEncoder.B
                    ?: throw AssertionError("surface request is required to retry initialization.")
                videoEncoder.k(request, videoEncoder.C_3, false)
            }
            6 -> {
                val ndkCrashInfo = callback as NdkCrashHandler
                val dir = ndkCrashInfo.ndkCrashDirectory
                // When the directory does not exist, nothing is read and `cleanUp` is not called.
                if (FileUtils.exists(dir)) {
                    // Reads the stored NDK crash files; cleanUp() runs on every path.
                    try {
                        val subDirs = FileUtils.listFiles(dir, null, ListingOptions.DEFAULT)
                        if (subDirs != null) {
                            for (subDir in subDirs) {
                                // Entries without a name are skipped. Names other than the four
                                // matched below are ignored.
                                val name = subDir.name ?: continue
                                when (name) {
                                    "network_information" -> {
                                        val bytes = ndkCrashInfo.fileReader.readFile(subDir)
                                        // An empty file sets the field to null, not an empty
                                        // string. The same rule applies to user information.
                                        ndkCrashInfo.lastNetworkInfo =
                                            if (bytes.isEmpty()) null else String(bytes, CharsetConstants.DEFAULT)
                                    }
                                    "last_view_event" -> ndkCrashInfo.lastViewEvent =
                                        NdkCrashHandler.readViewEvent(subDir, ndkCrashInfo.eventReader)
                                    "user_information" -> {
                                        val bytes = ndkCrashInfo.fileReader.readFile(subDir)
                                        ndkCrashInfo.lastUserInfo =
                                            if (bytes.isEmpty()) null else String(bytes, CharsetConstants.DEFAULT)
                                    }
                                    "crash_log" -> ndkCrashInfo.lastCrashLog = FileUtils.readText(subDir)
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        // Only `SecurityException` is logged, tagged for maintainers and
                        // telemetry. Other exceptions propagate, after `finally` has run.
                        ndkCrashInfo.internalLogger.log(
                            LogLevel.ERROR,
                            CollectionFactory.create(Category.MAINTAINER, Category.TELEMETRY),
                            "Error while trying to read the NDK crash directory",
                            e
                        )
                    } finally {
                        ndkCrashInfo.cleanUp()
                    }
                }
            }
            7 -> (callback as e_2).l()
            else -> {
                val apiCall = callback as CameraHolder.AvailabilityCallback.OpenTask
                // A cancelled task does nothing, with no state check and no open.
                if (!apiCall.cancelled) {
                    val holder = apiCall.outerCallback.holder
                    // The holder is expected to be in one of the two reopening states when this
                    // task fires.
                    AppSetCallHelper.checkState(
                        null,
                        holder.state == CameraHolder.State.REOPENING
                                || holder.state == CameraHolder.State.REOPENING_QUIRK
                    )
                    // Forced and normal opens both receive `true`. Only the outer callback's
                    // `shouldForceOpen` decides which one runs.
                    if (apiCall.outerCallback.shouldForceOpen()) {
                        holder.openCameraForced(true)
                    } else {
                        holder.openCamera(true)
                    }
                }
            }
        }
    }
}
