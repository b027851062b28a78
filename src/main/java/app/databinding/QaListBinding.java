package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List binding for a RecyclerView. The QaViewModel is supplied through the abstract setViewModel.
 */
public abstract class QaListBinding extends Z2.f_2 {

    public static final int DEFAULT_VALUE;
    public io.bratavo.voi.qa.QaViewModel viewModel;
    public final RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public QaListBinding(Z2.c_2 bindingComponent, View root, RecyclerView recyclerView) {
        super(root, 1, bindingComponent);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(io.bratavo.voi.qa.QaViewModel viewModel);
}
