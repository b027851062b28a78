/*
 * Shows a modal permissions notice whose icon, title and message come from resource ids stored by
 * newInstance, and tells the hosting Activity when the notice is closed. onAttach captures the
 * host by casting the Context to DialogCallback, so the dialog must be attached to an Activity
 * that implements it. onPause records whether its own dismissal should count, and onDismiss reads
 * that flag before notifying the host. Two static counters, shared by all instances, are rewritten
 * modulo 128 as the lifecycle runs.
 */
package com.telrofen.welcome_sdk.ui.permissions_dialog;

import clicks.DismissClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import callbacks.DialogCallback;

import com.fullstory.FS;
import com.telrofen.welcome_sdk.R;

public class PermissionsMandatoryDialog extends DialogFragment {
    /**
     * Each write ends in % 128, so both counters stay within 0..127.
     */
    public static int flowCounter;
    public static int flowState;
    /**
     * Set in onAttach and dereferenced in onDismiss, so the dialog must be attached before it is
     * dismissed.
     */
    public DialogCallback host;
    /**
     * True when onPause chose a pause-driven dismissal; onDismiss then skips the host callback.
     */
    public boolean dismissedOnPause;
    /**
     * These ids live only in instance fields, not in the arguments Bundle, so a fragment the
     * system recreates through the empty constructor starts with them at zero.
     */
    public int iconResId;
    public int titleResId;
    public int messageResId;

    public PermissionsMandatoryDialog() {
    }

    public static PermissionsMandatoryDialog newInstance(int iconResId, int titleResId, int messageResId) {
        PermissionsMandatoryDialog dialog = new PermissionsMandatoryDialog();
        // Worked example: flowState is 75 after class loading, so step is 162 and flowCounter
        // becomes 34; the later steps make flowState (34 + 77) % 128 = 111 and flowCounter (111 +
        // 41) % 128 = 24.
        int step = flowState + 87;
        int next = step % 128;
        flowCounter = next;
        int parity = step % 2;
        dialog.iconResId = iconResId;
        if (parity != 0) {
            int unused = 97 / 0;
        }
        dialog.titleResId = titleResId;
        next += 77;
        int nextState = next % 128;
        flowState = nextState;
        if (next % 2 == 0) {
            throw null;
        }
        dialog.messageResId = messageResId;
        nextState += 41;
        flowCounter = nextState % 128;
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        flowCounter = (flowState + 57) % 128;
        super.onAttach(context);
        // Throws ClassCastException if the host Activity does not implement DialogCallback.
        this.host = (DialogCallback) context;
        flowState = (flowCounter + 17) % 128;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flowState = (flowCounter + 95) % 128;
        // Inflated without attaching to the container, because the dialog framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.incode_permissions_mandatory_dialog, container, false);
        ImageView iconView = (ImageView) view.findViewById(R.id.header_icon);
        FS.Resources_setImageResource(iconView, this.iconResId);
        TextView titleView = (TextView) view.findViewById(R.id.permissions_header_msg);
        titleView.setText(this.titleResId);
        TextView messageView = (TextView) view.findViewById(R.id.permissions_content_msg);
        messageView.setText(this.messageResId);
        view.findViewById(R.id.ok_button).setOnClickListener(new DismissClickListener(this, 2));
        int step = flowState + 75;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        flowState = (flowCounter + 15) % 128;
        // The superclass runs first, so the fragment finishes its own teardown before the host is
        // told.
        super.onDismiss(dialog);
        // Backgrounding the app should not reach the host as though the user had closed the
        // notice.
        if (!this.dismissedOnPause) {
            this.host.onPermissionsDialogDismissed();
        }
        int step = flowState + 61;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onPause() {
        // Both branches call super.onPause. The parity of the step decides the flag: an even step
        // marks the dismissal as pause-driven. For example, flowState 111 gives step 218, which is
        // even, so the flag is true.
        int step = flowState + 107;
        flowCounter = step % 128;
        boolean pausedDismiss;
        if (step % 2 != 0) {
            super.onPause();
            pausedDismiss = false;
        } else {
            super.onPause();
            pausedDismiss = true;
        }
        this.dismissedOnPause = pausedDismiss;
        // dismissAllowingStateLoss is used because the fragment's state may already be saved while
        // pausing, and a plain dismiss can throw at that point.
        this.dismissAllowingStateLoss();
        flowCounter = (flowState + 45) % 128;
    }

    /**
     * This hook has an empty body; the static initializer calls it.
     */
    public static void initialize() {
    }

    static {
        flowState = 1;
        initialize();
        ViewConfiguration.getGlobalActionKeyTimeout();
        KeyEvent.getMaxKeyCode();
        TextUtils.getCapsMode("", 0, 0);
        // flowCounter is still 0 here, so flowState ends at (0 + 75) % 128 = 75 rather than the 1
        // set above.
        flowState = (flowCounter + 75) % 128;
    }
}
