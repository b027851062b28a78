package app.databinding;

import android.view.View;
import android.widget.Button;

import io.bratavo.voi.permission.CameraPermissionsViewModel;

/**
 * Base for the camera permission dialog. Its only view field is the action button, and the view
 * model is set through setPermission.
 */
public abstract class PermissionBinding extends Z2.f_2 {
    public static final int DEFAULT_VALUE = 0;
    public final Button actionButton;
    public CameraPermissionsViewModel permission;

    public PermissionBinding(Z2.c_2 bindingComponent, View view, Button button) {
        super(view, 0, bindingComponent);
        this.actionButton = button;
    }

    public abstract void setPermission(CameraPermissionsViewModel cameraPermissionsViewModel);
}
