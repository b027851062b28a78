/*
 * Abstract binding that pairs a RecyclerView pager with a RecyclerViewPageIndicator, both driven
 * by the VehicleSelectionViewModel in homeModel. It reserves one observable local field, and
 * setHomeModel is abstract, so subclasses decide how the model is stored, observed and rebound.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.bratavo.voi.home.VehicleSelectionViewModel;
import io.bratavo.voi.view.RecyclerViewPageIndicator;

public abstract class HomePagerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final RecyclerViewPageIndicator pageIndicator;
    public final RecyclerView pagerView;
    public VehicleSelectionViewModel homeModel;

    public HomePagerBinding(DataBindingComponent bindingComponent, View view, RecyclerViewPageIndicator recyclerViewPageIndicator, RecyclerView recyclerView) {
        super(bindingComponent, view, 1);
        this.pageIndicator = recyclerViewPageIndicator;
        this.pagerView = recyclerView;
    }

    public abstract void setHomeModel(VehicleSelectionViewModel vehicleSelectionViewModel);
}
