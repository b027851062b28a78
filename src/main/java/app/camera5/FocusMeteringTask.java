/*
 * Runs one of four unrelated jobs, chosen by kind, and casts the three Object arguments to match
 * that job. Kind 0 answers a permission-rationale question through a callback. Kind 1 sets a
 * shared flag on the main thread. Kind 2 chains a Task onto a completion source. Any other kind
 * starts a focus and metering request on a MeteringSession. The metering path replaces any request
 * already running: it fails the old completer and clears its listener and timers, then installs a
 * new listener and scheduled tasks tagged with a fresh sequence number.
 */
package app.camera5;

import app.common.MeteringPoint;
import app.common.MeteringPointSet;
import app.common.MeteringResult;
import app.ui.callbacks.AppSetCallHelper;

import adapters.CallbackAdapter;

import core.holder.CatchTheHelmetGameViewModel;

import video.ConfigHolder;

import permissions.CheckRequestPermissionRationaleStateView;
import permissions.LocationPermissionSource;
import permissions.PermissionStringsKt;

import work.OysterTheme;

import cameracontrol.CameraController;
import cameracontrol.CancelTimeoutTask;
import cameracontrol.CheckType;
import cameracontrol.MeteringSession;
import cameracontrol.ParkingSnapshotMode;

import scheduling.CameraScheduler;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.v_2;
import androidx.camera.video.VideoCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FocusMeteringTask implements Runnable {
    // Selects which of the merged tasks run() performs.
    public final int kind;
    /**
     * The argument types depend on kind. Kind 0 takes a FrameLayout, a
     * CheckRequestPermissionRationaleStateView and an AppCompatActivity. Kind 1 takes an
     * AtomicBoolean, a v_2.b_2 and a ConfigHolder. Kind 2 takes an OysterTheme, an Executor and a
     * TaskCompletionSource. Any other kind takes a MeteringSession, a Completer and a
     * MeteringPointSet. A mismatch fails with ClassCastException in run().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public FocusMeteringTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        boolean zB = true;
        switch (this.kind) {
            case 0:
                // The callback only fires while the layout is attached to a window; otherwise
                // run() returns without invoking it.
                if (((FrameLayout) this.first).isAttachedToWindow()) {
                    CheckRequestPermissionRationaleStateView checkRequestPermissionRationaleStateView = (CheckRequestPermissionRationaleStateView) this.second;
                    LocationPermissionSource recordAudio = LocationPermissionSource.RecordAudio;
                    Function1<Boolean, Unit> function1 = checkRequestPermissionRationaleStateView.callback;
                    LocationPermissionSource locationPermissionSource = checkRequestPermissionRationaleStateView.permission;
                    // RecordAudio without a permanent-rejection check skips the system query and
                    // answers true. Every other permission, or any permanent-rejection check, asks
                    // ActivityCompat whether to show a rationale for the mapped manifest
                    // permission string.
                    if (locationPermissionSource == recordAudio && !checkRequestPermissionRationaleStateView.isPermanentPermissionRejectionCheck) {
                        function1.invoke(Boolean.TRUE);
                    } else {
                        String manifestPermission = PermissionStringsKt.toManifestPermission(locationPermissionSource);
                        function1.invoke(ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) this.third, manifestPermission));
                    }
                }
                return;
            case 1:
                VideoCapture.c_2 defaults = VideoCapture.G;
                // The main-thread test result is handed to checkState with its message before the
                // flag is set and o receives the ConfigHolder.
                AppSetCallHelper.checkState("Surface update cancellation should only occur on main thread.", CatchTheHelmetGameViewModel.isMainThread());
                ((AtomicBoolean) this.first).set(true);
                ((v_2.b_2) this.second).o((ConfigHolder) this.third);
                return;
            case 2:
                OysterTheme oysterTheme = (OysterTheme) this.first;
                Executor executor = (Executor) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                // A throw from call() or from continueWith is routed to setException rather than
                // escaping run(). Otherwise CallbackAdapter with code 7 handles the continued
                // task.
                try {
                    ((Task) oysterTheme.call()).continueWith(executor, new CallbackAdapter(taskCompletionSource, 7));
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            default:
                MeteringSession meteringSession = (MeteringSession) this.first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.second;
                MeteringPointSet meteringPointSet = (MeteringPointSet) this.third;
                // An inactive session fails the new request at once with
                // OperationCanceledException, and any request already running is left untouched.
                if (meteringSession.active) {
                    // The crop region supplies both the bounds passed to every
                    // getMeteringRectangles call and, when no default is set, the aspect ratio.
                    Rect rectG = meteringSession.controller.regionSource.provider.getCropRegion();
                    Rational rational;
                    if (meteringSession.defaultAspectRatio != null) {
                        rational = meteringSession.defaultAspectRatio;
                    } else {
                        Rect cropRegion = meteringSession.controller.regionSource.provider.getCropRegion();
                        rational = new Rational(cropRegion.width(), cropRegion.height());
                    }
                    List<MeteringPoint> listC = meteringPointSet.getAfPoints();
                    // A missing CONTROL_MAX_REGIONS key counts as 0 regions for that kind. AF, AE
                    // and AWB all use the same ratio and crop rectangle, and differ only in their
                    // point list, limit and last argument.
                    Integer num = meteringSession.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List listD = meteringSession.getMeteringRectangles(listC, num != null ? num.intValue() : 0, rational, rectG, 1);
                    List<MeteringPoint> listC2 = meteringPointSet.getAePoints();
                    Integer num2 = meteringSession.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List listD2 = meteringSession.getMeteringRectangles(listC2, num2 != null ? num2.intValue() : 0, rational, rectG, 2);
                    List<MeteringPoint> listC3 = meteringPointSet.getAwbPoints();
                    Integer num3 = meteringSession.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List listD3 = meteringSession.getMeteringRectangles(listC3, num3 != null ? num3.intValue() : 0, rational, rectG, 4);
                    // The request is rejected only when all three lists are empty, so one
                    // supported kind is enough to proceed. On rejection, the earlier request keeps
                    // running because nothing has been cancelled yet.
                    if (listD.isEmpty() && listD2.isEmpty() && listD3.isEmpty()) {
                        completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                        return;
                    }
                    // The previous request is superseded first: its listener is detached, its
                    // completer is failed and cleared, and its auto-cancel timer is cancelled.
                    // Only then is the new completer stored, so the earlier caller gets
                    // OperationCanceledException instead of being dropped.
                    meteringSession.controller.removeCaptureListener(meteringSession.sessionListener);
                    CallbackToFutureAdapter.Completer<MeteringResult> completer2 = meteringSession.runningCompleter;
                    if (completer2 != null) {
                        completer2.setException(new CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                        meteringSession.runningCompleter = null;
                    }
                    meteringSession.controller.removeCaptureListener(null);
                    Future future = meteringSession.autoCancelFuture;
                    if (future != null) {
                        future.cancel(true);
                        meteringSession.autoCancelFuture = null;
                    }
                    meteringSession.runningCompleter = completer;
                    MeteringRectangle[] meteringRectangleArr = MeteringSession.EMPTY_RECTANGLES;
                    // Passing the shared empty array makes toArray allocate a MeteringRectangle
                    // array of exactly the list's size for each kind.
                    MeteringRectangle[] meteringRectangleArr2 = (MeteringRectangle[]) listD.toArray(meteringRectangleArr);
                    MeteringRectangle[] meteringRectangleArr3 = (MeteringRectangle[]) listD2.toArray(meteringRectangleArr);
                    MeteringRectangle[] meteringRectangleArr4 = (MeteringRectangle[]) listD3.toArray(meteringRectangleArr);
                    ParkingSnapshotMode parkingSnapshotMode = meteringSession.sessionListener;
                    CameraController cameraController = meteringSession.controller;
                    // The listener and auto-cancel future are cleared again, and the timeout
                    // future is cancelled, before the new rectangles are written to the session.
                    cameraController.removeCaptureListener(parkingSnapshotMode);
                    Future future2 = meteringSession.autoCancelFuture;
                    if (future2 != null) {
                        future2.cancel(true);
                        meteringSession.autoCancelFuture = null;
                    }
                    Future future3 = meteringSession.timeoutFuture;
                    if (future3 != null) {
                        future3.cancel(true);
                        meteringSession.timeoutFuture = null;
                    }
                    meteringSession.afRectangles = meteringRectangleArr2;
                    meteringSession.aeRectangles = meteringRectangleArr3;
                    meteringSession.awbRectangles = meteringRectangleArr4;
                    long manageStickySkuDetail;
                    // With at least one AF rectangle, focus is marked in progress and triggerFocus
                    // runs after updateSessionConfig. With none, focus counts as already completed
                    // and no trigger is sent. Either way the value returned by updateSessionConfig
                    // goes to the new listener.
                    boolean z = meteringRectangleArr2.length > 0;
                    if (z) {
                        meteringSession.focusing = true;
                        meteringSession.focusCompleted = false;
                        manageStickySkuDetail = cameraController.updateSessionConfig();
                        meteringSession.triggerFocus(true);
                    } else {
                        meteringSession.focusing = false;
                        meteringSession.focusCompleted = true;
                        manageStickySkuDetail = cameraController.updateSessionConfig();
                    }
                    meteringSession.focusState = 0;
                    // zB stays true only when getSupportedAfMode(1) returns 1; it is passed to the
                    // new ParkingSnapshotMode listener.
                    if (cameraController.getSupportedAfMode(1) != 1) {
                        zB = false;
                    }
                    ParkingSnapshotMode parkingSnapshotMode2 = new ParkingSnapshotMode(meteringSession, zB, manageStickySkuDetail);
                    meteringSession.sessionListener = parkingSnapshotMode2;
                    cameraController.addCaptureListener(parkingSnapshotMode2);
                    // The incremented sequence number is given to both scheduled tasks, which ties
                    // them to this request and not to one started later.
                    long j = meteringSession.sequenceId + 1;
                    meteringSession.sequenceId = j;
                    CancelTimeoutTask cancelTimeoutTask = new CancelTimeoutTask(meteringSession, j);
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    CameraScheduler scheduler = meteringSession.scheduler;
                    // The timeout task runs 5000 ms after the start. The auto-cancel task is
                    // scheduled only when the point set enables it, after its own duration in
                    // milliseconds.
                    meteringSession.timeoutFuture = scheduler.schedule(cancelTimeoutTask, 5000L, timeUnit);
                    if (meteringPointSet.isAutoCancelEnabled()) {
                        meteringSession.autoCancelFuture = scheduler.schedule(new CheckType(meteringSession, j), meteringPointSet.getAutoCancelDuration(), timeUnit);
                    }
                } else {
                    // Reached when the session is inactive; the completer is failed here and no
                    // session state changes.
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                }
                return;
        }
    }
}
