package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The ViewDataBinding steps that the app's mapper (io.bratavo.voi.DataBinderMapperImpl) runs for
 * the bindings it builds in place: mapping the layout's views, tagging the root, and linking an
 * included binding to the binding that contains it. They are protected in ViewDataBinding, so they
 * are reached from its package.
 */
public final class DataBinderMapperAccess {

    private DataBinderMapperAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding containing, ViewDataBinding included) {
        containing.setContainedBinding(included);
    }
}
