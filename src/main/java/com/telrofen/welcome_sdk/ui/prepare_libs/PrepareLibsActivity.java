/*
 * Keeps the user on a progress screen while the shared ReadinessController prepares
 * face-recognition libraries, and turns the outcome into a result code. onCreate builds the view
 * binding by hand, checking each required child view, then gives the controller a
 * ReadinessListener, which calls back into handleReady, reportError and the status text. Success
 * publishes ResultCode.SUCCESS on the IncodeWelcome result subject and finishes; finishWithCancel
 * does the same with USER_CANCELLED. After an error the status views hide and the action button
 * shows, and startLoading reverses that and asks the controller to retry.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import bindings.PrepareLibsBinding;
import viewutils.Preconditions;
import navigation.BackNavigationAction;
import buttons.CancelClickListener;
import alerts.OkClickListener;
import readiness.ReadinessController;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.ScreenName;
import com.telrofen.welcome_sdk.modules.Modules;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.ui.BaseActivity;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public class PrepareLibsActivity extends BaseActivity {
    public PrepareLibsBinding binding;
    /**
     * Taken from IncodeWelcome in onCreate, so retries in startLoading reach the same controller
     * that prepare was called on.
     */
    public ReadinessController readinessController;
    /**
     * Static counters kept in 0..127 by % 128. ReadinessListener also writes both of them.
     */
    public static int fileAccessHelper = 0;
    public static int sourceIndex = 1;

    public PrepareLibsActivity() {
    }

    /**
     * Both branches emit USER_CANCELLED and then call finish. For example, fileAccessHelper 0
     * gives step 125, so sourceIndex becomes 125.
     */
    public static void finishWithCancel(PrepareLibsActivity activity) {
        int step = fileAccessHelper + 125;
        sourceIndex = step % 128;
        if (step % 2 == 0) {
            IncodeWelcome.getInstance().getResultSubject().onNext(ResultCode.USER_CANCELLED);
            activity.finish();
            throw null;
        }
        IncodeWelcome.getInstance().getResultSubject().onNext(ResultCode.USER_CANCELLED);
        activity.finish();
        int next = fileAccessHelper + 1;
        sourceIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Called by ReadinessListener when preparation succeeds. The guard drops callbacks that arrive
     * after the activity has started finishing or has been destroyed, so a late signal emits no
     * second result.
     */
    public static void handleReady(PrepareLibsActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int step = sourceIndex + 9;
        fileAccessHelper = step % 128;
        int parity = step % 2;
        activity.finishWithSuccess();
        if (parity != 0) {
            int unused = 3 / 0;
        }
    }

    /**
     * Uses the same guard as handleReady. message is a string resource id that ReadinessListener
     * picks from the error type.
     */
    public static void reportError(PrepareLibsActivity activity, int message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int step = sourceIndex + 71;
        fileAccessHelper = step % 128;
        int parity = step % 2;
        activity.showErrorDialog(message);
        if (parity != 0) {
            throw null;
        }
        fileAccessHelper = (sourceIndex + 1) % 128;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is referenced by raw id and inflated without a parent; its root must be a
        // ConstraintLayout because it is cast to one below.
        View view = this.getLayoutInflater().inflate(2131624290, null, false);
        // missingId always holds the id currently being looked up, so if a lookup returns null the
        // exception below names that view.
        int missingId = 2131427783;
        IncodeButton button = (IncodeButton) Preconditions.findChildViewById(2131427783, view);
        if (button != null) {
            missingId = 2131429226;
            ProgressBar progressBar = (ProgressBar) Preconditions.findChildViewById(2131429226, view);
            if (progressBar != null) {
                missingId = 2131429767;
                IncodeTextView statusText = (IncodeTextView) Preconditions.findChildViewById(2131429767, view);
                if (statusText != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new PrepareLibsBinding(root, button, progressBar, statusText);
                    this.setContentView(root);
                    this.binding.actionButton.setOnClickListener(new CancelClickListener(this, 6));
                    IncodeWelcome welcome = IncodeWelcome.getInstance();
                    int step = IncodeWelcome.flowCounter + 117;
                    IncodeWelcome.flowState = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    // Kept in a field so that startLoading later retries on this same controller.
                    ReadinessController controller = this.readinessController = welcome.readinessController;
                    // The listener reaches this activity through its public field, which must be
                    // set before prepare can deliver a callback.
                    ReadinessListener listener = new ReadinessListener();
                    listener.activity = this;
                    controller.prepare(listener);
                    int next = sourceIndex + 59;
                    fileAccessHelper = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return;
                }
            }
        }
        // Reached only when a required child view was null; getResourceName turns missingId into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Modules getModules() {
        fileAccessHelper = (sourceIndex + 33) % 128;
        Modules modules = Modules.UNDEFINED;
        sourceIndex = (fileAccessHelper + 51) % 128;
        return modules;
    }

    @Override
    public final ScreenName getScreenName() {
        int step = fileAccessHelper + 11;
        sourceIndex = step % 128;
        if (step % 2 == 0) {
            ScreenName name = ScreenName.AES_PRESIGN;
            throw null;
        }
        ScreenName name = ScreenName.PREPARE_LIBS;
        int next = fileAccessHelper + 29;
        sourceIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return name;
    }

    @Override
    public final void onBackPressed() {
        int step = fileAccessHelper + 35;
        sourceIndex = step % 128;
        if (step % 2 == 0) {
            this.handleBackNavigation(new BackNavigationAction(this, 1));
            throw null;
        }
        this.handleBackNavigation(new BackNavigationAction(this, 1));
    }

    /**
     * Undoes showErrorDialog: the progress bar and status text become VISIBLE (0) and the action
     * button GONE (8), then the controller retries. Later progress callbacks overwrite the
     * in-progress text.
     */
    public final void startLoading() {
        fileAccessHelper = (sourceIndex + 35) % 128;
        this.binding.progressBar.setVisibility(0);
        this.binding.statusText.setText(R.string.library_preparation_inprogress);
        this.binding.statusText.setVisibility(0);
        this.binding.actionButton.setVisibility(8);
        ReadinessController controller = this.readinessController;
        // The controller's static counters are stepped on each side of the retry call.
        ReadinessController.flowCounter = (ReadinessController.flowState + 125) % 128;
        controller.retry();
        ReadinessController.flowCounter = (ReadinessController.flowState + 59) % 128;
        fileAccessHelper = (sourceIndex + 111) % 128;
    }

    /**
     * Hides the progress views and shows the action button, so the screen has a control again once
     * the alert closes.
     */
    public final void showErrorDialog(int message) {
        this.binding.progressBar.setVisibility(8);
        this.binding.statusText.setVisibility(8);
        this.binding.actionButton.setVisibility(0);
        // The activity is the builder's context, so this needs a live activity; reportError's
        // guard checks that first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new OkClickListener());
        builder.show();
        int step = sourceIndex + 99;
        fileAccessHelper = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Mirrors finishWithCancel but emits SUCCESS. handleReady calls it only after its finishing
     * and destroyed check.
     */
    public final void finishWithSuccess() {
        int step = fileAccessHelper + 103;
        sourceIndex = step % 128;
        if (step % 2 == 0) {
            IncodeWelcome.getInstance().getResultSubject().onNext(ResultCode.SUCCESS);
            this.finish();
            throw null;
        }
        IncodeWelcome.getInstance().getResultSubject().onNext(ResultCode.SUCCESS);
        this.finish();
        fileAccessHelper = (sourceIndex + 9) % 128;
    }
}
