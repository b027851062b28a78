/*
 * Declares the binding base for a FrameLayout that holds a RecyclerView. It has two variables, a
 * list of PriceComponentItem and an ItemAdapter used as the listener. RecyclerListHolderBinding
 * stores both and hands them to the RecyclerView on rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.support.ItemAdapter;
import ride.PriceComponentItem;

import java.util.List;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final FrameLayout layout;

    public final RecyclerView recyclerView;

    public List<PriceComponentItem> mItems;

    public ItemAdapter<PriceComponentItem> mListener;

    public RecyclerListBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout layout, RecyclerView recyclerView) {
        // Zero observed local fields: both variables reach the views only through their setters.
        super(_bindingComponent, _root, 0);
        this.layout = layout;
        this.recyclerView = recyclerView;
    }

    public abstract void setItems(List<PriceComponentItem> items);

    public abstract void setListener(ItemAdapter<PriceComponentItem> listener);

}
