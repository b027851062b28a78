/*
 * A data binding for a layout with nothing to bind: its dirty flags only record whether a rebind
 * is pending, and executeBindings just clears them.
 */
package io.bratavo.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the common module's voi_toast layout, which io.bratavo.common.DataBinderMapperImpl
 * creates: a root view with no variables and no bound views.
 */
public class VoiToastBinding extends ViewDataBinding {

    /**
     * The value -1 marks every flag dirty, and the constructor's invalidateAll then sets it to 1.
     * Either way, hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public VoiToastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
