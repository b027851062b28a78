/*
 * Shows a Linkable's title, subtitle and link text in an error block, hides the action button when
 * the Linkable reports no URL, and dismisses the Linkable when that button is clicked.
 * setErrorModel() sets a dirty bit and requests a rebind. executeBindings() snapshots and clears
 * the bits, reads the model once and writes all four views together. The click passes through a
 * PositionClickListener that calls back into onItemClick.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.PositionClickListener;
import app.navigation2.Linkable;

/**
 * Dirty bits: 1 = model replaced, 2 = initial pass. Mask 3 refreshes the texts and the action
 * visibility, while bit 2 alone attaches the click listener. No fields are observed, so onFieldChange() always
 * returns false.
 */
public final class ErrorBlockViewBinding extends ErrorBlockBinding implements PositionClickListener.ClickCallback {
    /**
     * One view id maps to slot 4; mapBindings fills that slot, but the constructor does not store
     * it.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * onItemClick ignores the id it receives, so this callback serves only the action button.
     */
    public final PositionClickListener callback;
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131362167, 4);
    }

    public ErrorBlockViewBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: 0 is the root ConstraintLayout, 1 the subtitle, 2 the title, 3 the action
        // button and 4 the view from VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
    }

    private ErrorBlockViewBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (TextView) objects[2], (TextView) objects[1], (Button) objects[3]);
        // The -1 marks everything dirty until invalidateAll() at the end replaces it with 2.
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Variable id 2 is the error model; any other id returns false and stores nothing.
        if (2 == variableId) {
            setErrorModel((Linkable) value);
            return true;
        }
        return false;
    }

    @Override
    public final void setErrorModel(Linkable linkable) {
        this.model = linkable;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId) {
        // The model is read at click time, so a click after a model change acts on the newest one;
        // with no model the click does nothing.
        Linkable linkable = this.model;
        if (linkable != null) {
            linkable.dismiss();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Linkable linkable = this.model;
        // Example: after invalidateAll() the flags are 2, so mask 3 is nonzero and the first pass writes null
        // texts and hides the action when no model is set.
        long modelDirty = 3L & dirtyFlags;
        String title = null;
        int actionVisibility = 0;
        String actionText;
        String subtitle;
        if (modelDirty != 0L) {
            boolean actionVisible;
            if (linkable != null) {
                // The button's text is the URL itself, and getHasUrl() alone decides whether the
                // button is visible.
                actionVisible = linkable.getHasUrl();
                actionText = linkable.getUrl();
                subtitle = linkable.getSubtitle();
                title = linkable.getTitle();
            } else {
                title = null;
                actionText = null;
                subtitle = null;
                actionVisible = false;
            }
            if (modelDirty != 0L) {
                // Bits 4 and 8 record which visibility branch was taken; the later checks in this
                // method test only masks 3 and 2.
                dirtyFlags |= actionVisible ? 8L : 4L;
            }
            if (!actionVisible) {
                actionVisibility = 8;
            }
        } else {
            // Without a dirty model bit these stay null, and the view writes below are skipped
            // because mask 3 is zero.
            actionText = null;
            subtitle = null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.actionButton.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
        // Bit 2 comes only from invalidateAll(), so a new model does not reattach the listener.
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
            // The value is assigned rather than ORed, so a pending bit 1 is replaced. Nothing is
            // lost, because mask 3 covers bit 2 and the pass rereads model.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
