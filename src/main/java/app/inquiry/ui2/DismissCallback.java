/*
 * Listens for a dialog's dismissal and sets the owning SandboxState's dialog field to null,
 * dropping its reference.
 */
package app.inquiry.ui2;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final SandboxState owner;

    public DismissCallback(SandboxState parent) {
        this.owner = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.dialog = null;
    }
}
