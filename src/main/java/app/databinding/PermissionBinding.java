/*
 * Abstract binding for the camera-permission screen, with one action button and a
 * CameraPermissionsViewModel in permission, observing no local fields. Subclasses implement
 * setPermission. inflate() creates the binding for fragment_camera_permissions with the default
 * component and adds its root to root only when attachToRoot is true.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.bratavo.voi.permission.CameraPermissionsViewModel;

public abstract class PermissionBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final Button actionButton;
    public CameraPermissionsViewModel permission;

    public PermissionBinding(DataBindingComponent bindingComponent, View view, Button button) {
        super(bindingComponent, view, 0);
        this.actionButton = button;
    }

    public abstract void setPermission(CameraPermissionsViewModel cameraPermissionsViewModel);

    public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_camera_permissions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
