package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public SimpleLayoutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Inflating against viewGroup applies its layout params, but the inflater never attaches the
     * view. When attachToParent is true the view is added explicitly, which needs a non-null viewGroup.
     */
    public static SimpleLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(2131558882, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        if (view != null) {
            return new SimpleLayoutBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
