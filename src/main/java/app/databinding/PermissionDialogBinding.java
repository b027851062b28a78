package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.PositionClickListener;
import io.bratavo.voi.permission.CameraPermissionsViewModel;

/**
 * Bit 1 = permission replaced, bit 2 = initial pass. executeBindings() reads only bit 2, so a new view model
 * changes nothing on screen and is read only by onClick.
 */
public final class PermissionDialogBinding extends PermissionBinding implements PositionClickListener.ClickCallback {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final PositionClickListener callback;
    /**
     * The -1 initializer is replaced by 2 when the constructor calls invalidateAll().
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(2131362730, 2);
        VIEW_IDS.put(2131362729, 3);
    }

    public PermissionDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 1 is the button and slots 2 and 3 are the views listed in VIEW_IDS. Those two are
        // mapped but not stored.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private PermissionDialogBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (Button) objects[1]);
        this.actionButton.setTag(null);
        ((RelativeLayout) objects[0]).setTag(null);
        setRootTag(view);
        this.callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Variable id 21 is permission. Other ids return false.
        if (21 != i) {
            return false;
        }
        setPermission((CameraPermissionsViewModel) obj);
        return true;
    }

    @Override
    public final void setPermission(CameraPermissionsViewModel cameraPermissionsViewModel) {
        this.permission = cameraPermissionsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i) {
        CameraPermissionsViewModel cameraPermissionsViewModel = this.permission;
        if (cameraPermissionsViewModel != null) {
            cameraPermissionsViewModel.getActions().setValue(CameraPermissionsViewModel.PermissionAction.DismissAction.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll(), so the listener is attached once and not when permission
        // changes.
        if ((dirtyFlags & 2L) != 0L) {
            this.actionButton.setOnClickListener(this.callback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
