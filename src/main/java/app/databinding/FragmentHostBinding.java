/*
 * Concrete binding for a layout that holds only a FragmentContainerView. It passes the container
 * to its superclass and keeps one flag word, which invalidateAll() raises and executeBindings()
 * clears, without touching any view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binding over a lone FragmentContainerView with no variables. Its flags only record whether invalidateAll()
 * has run since the last executeBindings().
 */
public final class FragmentHostBinding extends FragmentContainerRoot {

    /**
     * Starts at 0 because the constructor never calls invalidateAll().
     */
    public long mDirtyFlags;

    public FragmentHostBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Runs after the lock is released and schedules the executeBindings() pass that clears the
        // flag.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
