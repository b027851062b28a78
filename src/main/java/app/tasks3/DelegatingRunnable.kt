/*
 * Each run casts the payload to the type its kind expects and performs one action. Examples are
 * closing an opened sliding panel, releasing a callback, invoking a function, rethrowing a
 * Violation and showing a dialog. Kind 2 holds the main logic. It reads an installation entry
 * under locks, then registers or refreshes it. It writes the result back, notifies ID listeners
 * and reports success or failure to the task. A payload of the wrong type makes the cast throw.
 */
package app.tasks3

import android.content.Intent
import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.strictmode.Violation
import app.cameracompat.CameraManagerWrapper
import app.click.BottomSheetController
import app.dialogs.DialogHolder
import app.dispatch7.InstallationTask
import app.entries.EntryStore
import app.locking.ProcessLock
import app.panels.SlidingPanel
import app.release.Releasable
import com.airbnb.lottie.LottieCompositionFactory
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.messaging.n_2
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlin.jvm.functions.Function0

/** Runs one of several small actions on [payload], selected by [kind]. */
class DelegatingRunnable(val payload: Any, val kind: Int) : Runnable {

    /**
     * Takes kind first; the middle argument is discarded and never stored.
     */
    constructor(kind: Int, ignored: Any?, payload: Any) : this(payload, kind)

    override fun run() {
        // Any kind not matched below, including negatives, falls to the last branch and needs a
        // DialogHolder payload.
        when (kind) {
            0 -> InAppMessageHtmlBaseView.f(payload as WebView)
            1 -> {
                val callback = payload as SlidingPanel.StateCallback
                // Only an OPENED panel is closed; a panel in any other state is left alone.
                if (callback.panel.state == SlidingPanel.PanelState.OPENED) {
                    callback.panel.close()
                }
            }
            2 -> {
                val task = payload as InstallationTask
                val lock = InstallationTask.LOCK
                // read the stored entry while holding both the in-process and the cross-process lock
                val entry = synchronized(lock) {
                    val app = task.app
                    app.ensureActive()
                    // When acquire returns null, the read still runs and nothing is released. The
                    // finally block releases the lock even if read throws.
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        task.entryStore.read()
                    } finally {
                        processLock?.release()
                    }
                }
                // Entries in REGISTER_ERROR or UNREGISTERED state are registered. Any other state
                // is refreshed, but only when the token checker reports that a refresh is needed.
                val updated = try {
                    if (entry.currentStatus() != EntryStore.EntryStatus.REGISTER_ERROR &&
                        entry.currentStatus() != EntryStore.EntryStatus.UNREGISTERED
                    ) {
                        if (!task.tokenChecker.needsRefresh(entry)) {
                            // No refresh is needed, so run ends without writing, notifying
                            // listeners or reporting to the task.
                            return
                        }
                        task.refresh(entry)
                    } else {
                        task.register(entry)
                    }
                } catch (e: FirebaseInstallationsException) {
                    // A failed register or refresh is reported, and the stored entry stays as it
                    // was.
                    task.notifyFailure(e)
                    return
                }
                // The new entry is written under the same two locks as the read. The register or
                // refresh step ran outside them, so the locks cover only storage access.
                synchronized(lock) {
                    val app = task.app
                    app.ensureActive()
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        task.entryStore.write(updated)
                    } finally {
                        processLock?.release()
                    }
                }
                synchronized(task) {
                    // Listeners fire only when at least one exists and the ID differs between the
                    // old and new entry. TextUtils.equals treats two nulls as equal.
                    if (task.idListeners.size != 0 && !TextUtils.equals(entry.id, updated.id)) {
                        for (listener in task.idListeners) {
                            listener.onIdChanged()
                        }
                    }
                }
                // Only a REGISTERED entry updates the cached ID.
                if (updated.currentStatus() == EntryStore.EntryStatus.REGISTERED) {
                    val id = updated.id
                    synchronized(task) {
                        task.cachedId = id
                    }
                }
                if (updated.currentStatus() == EntryStore.EntryStatus.REGISTER_ERROR) {
                    task.notifyFailure(FirebaseInstallationsException())
                } else {
                    val status = updated.status
                    // Even without an error, NOT_GENERATED or ATTEMPT_MIGRATION is reported as a
                    // failure with an IOException, and every other status counts as success. This
                    // check reads status, while the checks above use currentStatus().
                    if (status != EntryStore.EntryStatus.NOT_GENERATED && status != EntryStore.EntryStatus.ATTEMPT_MIGRATION) {
                        task.notifySuccess(updated)
                    } else {
                        task.notifyFailure(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                    }
                }
            }
            3 -> {
                val behavior = BottomSheetBehavior.from((payload as BottomSheetController).binding().bottomSheet)
                behavior.s(3)
            }
            4 -> (payload as Releasable.ReleasableCallback).release()
            5 -> LottieCompositionFactory.g(payload as ZipInputStream)
            6 -> n_2.a(payload as Intent)
            // Invokes the function and discards its result.
            7 -> { (payload as Function0<*>).invoke() }
            // The Violation is thrown out of run itself, on whichever thread runs this Runnable.
            8 -> throw payload as Violation
            9 -> (payload as CameraManagerWrapper.AvailabilityCallbackWrapper).callback.onCameraAccessPrioritiesChanged()
            else -> (payload as DialogHolder).dialog.show()
        }
    }
}
