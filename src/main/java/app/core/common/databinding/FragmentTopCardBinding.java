package app.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_top_card (TopCardFragment's view), written from its caller: the fragment looks up no
 * view and binds no variable, so the binding holds only its root.
 */
public final class FragmentTopCardBinding extends ViewDataBinding {

    FragmentTopCardBinding(View root) {
        super((DataBindingComponent) null, root, 0);
    }

    public static FragmentTopCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(io.bratavo.voi.R.layout.fragment_top_card, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return new FragmentTopCardBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
