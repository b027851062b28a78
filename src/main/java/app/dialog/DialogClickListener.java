/*
 * Routes a dialog button click to one of two activities. Kind 0 goes to the intro activity's
 * static handler, and every other kind goes to the results activity's. The activity is stored as
 * the shared base type and cast on each click, so it must be the class its kind expects or the
 * cast throws.
 */
package app.dialog;

import android.content.DialogInterface;

import com.telrofen.welcome_sdk.ui.BaseActivity;
import com.telrofen.welcome_sdk.ui.intro.IntroActivity;
import com.telrofen.welcome_sdk.ui.results.ResultsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public DialogClickListener(BaseActivity component, int i) {
        this.kind = i;
        this.activity = component;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // kind selects which activity handles the click
        switch (this.kind) {
            case 0:
                // The dialog and the clicked button's which-value are passed through unchanged.
                IntroActivity.H((IntroActivity) this.activity, dialogInterface, i);
                return;
            default:
                ResultsActivity.K((ResultsActivity) this.activity, dialogInterface, i);
                return;
        }
    }
}
