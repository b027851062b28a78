/*
 * Contract for an object that owns a full-screen dialog: it supplies its content view and handles
 * back presses, permissions, cancelling and dismissal. DialogCreator.create builds the
 * DelegatingDialog around a host. It reads an optional theme, requests no title, and then calls
 * createView, onViewCreated and getConfigurer in that order. Last, it sizes the window and sets
 * its input handling for the platform version.
 */
package app.dialog3;

import welletix.DialogContentSetup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.q0;

public interface DialogHost {

    public static final class DialogCreator {
        public static DelegatingDialog create(DialogHost dialogHost, Bundle bundle, Context context, Bundle dialogArgs) {
            // With no args bundle the theme is 0, which Dialog treats as its default theme.
            int theme = dialogArgs != null ? dialogArgs.getInt("dialogTheme") : 0;
            DelegatingDialog dialog = new DelegatingDialog(context, dialogHost, theme);
            dialog.setCanceledOnTouchOutside(false);
            // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or
            // the window throws.
            dialog.requestWindowFeature(1);
            View view = dialogHost.createView(bundle, context, dialogArgs);
            if (view != null) {
                dialog.setContentView(view);
                // Runs only when createView returned a view, and only after that view is attached.
                dialogHost.onViewCreated(view, bundle);
            }
            DialogConfigurer configurer = dialogHost.getConfigurer();
            if (configurer != null) {
                configurer.onDialogCreated(dialog);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
                window.setLayout(-1, -1);
            }
            // API 30 and up go through q0.b; older versions set SOFT_INPUT_ADJUST_RESIZE (16)
            // directly.
            if (Build.VERSION.SDK_INT >= 30) {
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    q0.b(window2);
                }
            } else {
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    window3.setSoftInputMode(16);
                }
            }
            return dialog;
        }
    }

    DialogConfigurer getConfigurer();

    void setDismissListener(DialogInterface dialogInterface);

    boolean shouldShowPermissionRationale(Activity activity, String str);

    boolean requestPermission(Activity activity, String str);

    void dismiss();

    Dialog getDialog();

    void setWindowInsets(DialogContentSetup dialogContentSetup);

    View createView(Bundle bundle, Context context, Bundle bundle2);

    boolean isCancelable();

    void onViewCreated(View view, Bundle bundle);

    void onBackPressed();

    void setCancelable(boolean z);

    boolean isDismissable();
}
