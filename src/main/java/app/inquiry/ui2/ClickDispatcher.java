/*
 * A single click listener whose behaviour is picked by the integer kind given at construction,
 * with target and payload holding the two objects that branch needs and cast back to their real
 * types on each click. Kind 0 flips a debug flag between Passed and Failed and shows a short toast
 * naming the new state. Kinds 1 and 2 hand the target, the payload and the clicked view to static
 * methods on the target's class. Any other kind disables an icon and runs a callback.
 */
package app.inquiry.ui2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixsafen.android.sdk.capture.databinding.IxsafenVideoViewBinding;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.CountrySelectionAdapter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.video_view.VideoPlayerView;
import com.ixsafen.android.sdk.capture.utils.CountryCode;

import app.callbacks7.DispatchCallback;
import app.sandbox.SandboxFlags;
import app.viewbinding.SpotlightBinding;
import databinding.FabBinding;

import kotlin.NoWhenBranchMatchedException;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The argument order is kind, target, payload, while the fields are declared in another order.
     * A target or payload of the wrong type for the kind is only caught as a ClassCastException
     * when the click arrives.
     */
    public ClickDispatcher(int n, Object receiver, Object message) {
        this.kind = n;
        this.target = receiver;
        this.payload = message;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.payload;
        Object receiver = this.target;
        // kind 0 expects SandboxState and FabBinding, 1 expects CountrySelectionAdapter and
        // CountryCode, and 2 expects VideoPlayerView and IxsafenVideoViewBinding. Any other value
        // expects SpotlightBinding and DispatchCallback.
        switch (kind) {
            case 0:
                SandboxState sandboxState = (SandboxState) receiver;
                SandboxFlags flags = sandboxState.flags;

                // Toggle the debug flag between its two states
                SandboxFlags.DebugState nextState;
                // A debug value other than Failed or Passed ends in NoWhenBranchMatchedException,
                // so the flag is never left unchanged without an error.
                switch (flags.debug) {
                    case Failed:
                        nextState = SandboxFlags.DebugState.Passed;
                        break;
                    case Passed:
                        nextState = SandboxFlags.DebugState.Failed;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                flags.debug = nextState;
                SandboxFlags.Companion companion = SandboxFlags.Companion;
                // The state is read back after the write, so the toast reports the value just set
                // and not the old one.
                SandboxFlags.DebugState debugState = sandboxState.flags.debug;
                companion.getClass();

                String toastText = "Setting the debug flag to: ".concat(SandboxFlags.Companion.describeState(debugState));
                // The toast's context comes from the root view of the payload's fab, not from the
                // clicked view. The 0 passed below is Toast.LENGTH_SHORT.
                Context context = ((FabBinding) obj).fab.getRootView().getContext();
                Toast.makeText(context, toastText, 0).show();
                break;
            case 1:
                CountrySelectionAdapter.b((CountrySelectionAdapter) receiver, (CountryCode) obj, view);
                break;
            case 2:
                VideoPlayerView.b((VideoPlayerView) receiver, (IxsafenVideoViewBinding) obj, view);
                break;
            default:
                ((SpotlightBinding) receiver).iconImage.setEnabled(false);
                ((DispatchCallback) obj).invoke();
                break;
        }
    }
}
