/*
 * Abstract binding for a page that holds a single RecyclerView and the QaViewModel that
 * setViewModel() passes to a subclass.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class QaListBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public io.bratavo.voi.qa.QaViewModel viewModel;
    public final RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public QaListBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        // Reserves one observable-field slot, the only index a subclass can register.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(io.bratavo.voi.qa.QaViewModel viewModel);

    /** Inflates fragment_qa_page1 through the app's data-binding mapper. */
    public static QaListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type, so the layout's binding class must extend it.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_qa_page1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
