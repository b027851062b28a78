/*
 * Keeps one receipts tab's two lists in step with its view model's state LiveData. setViewModel or
 * a state change marks the binding dirty and asks for a rebind. executeBindings then re-registers
 * the LiveData, picks the list by tab type and hands the receipts to that list's ListAdapter. The
 * adapters are set on the RecyclerViews from outside this binding; a list with no ListAdapter gets
 * nothing submitted.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import io.bratavo.voi.R;
import io.bratavo.voi.history.ReceiptsViewModel;
import io.bratavo.voi.history.RidesHistoryTabsViewModel;

/**
 * The binding of fragment_rides_history_list (one receipts tab, ReceiptListFragment). It follows
 * the view model's state: a pass (VOI_PASS) tab shows the pass receipts list, the others the ride
 * receipts list, and the shown list's adapter gets the state's receipts.
 */
public class FragmentRidesHistoryListBinding extends ViewDataBinding {

    /**
     * Cast from the root, so the layout's root must be a ViewGroup or construction throws
     * ClassCastException.
     */
    public final ViewGroup mainContainer;
    public final RecyclerView ridesReceiptsRecyclerView;
    public final RecyclerView solvaRenReceiptsRecyclerView;
    private ReceiptsViewModel mViewModel;
    /**
     * Starts true so the first executeBindings pass runs. It is guarded by this because LiveData
     * callbacks and invalidateAll set it while executeBindings clears it.
     */
    private boolean dirty = true;

    public FragmentRidesHistoryListBinding(View root) {
        // The 1 is the number of observed local fields; slot 0 holds the state LiveData.
        super(DataBindingUtil.getDefaultComponent(), root, 1);
        mainContainer = (ViewGroup) root;
        ridesReceiptsRecyclerView = root.findViewById(R.id.ridesReceiptsRecyclerView);
        solvaRenReceiptsRecyclerView = root.findViewById(R.id.solvaRenReceiptsRecyclerView);
        setRootTag(root);
    }

    public static FragmentRidesHistoryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRidesHistoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so the root still gets the parent's layout
        // params; inflate(inflater) passes no parent at all.
        View root = inflater.inflate(R.layout.fragment_rides_history_list, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentRidesHistoryListBinding(root);
    }

    public static FragmentRidesHistoryListBinding bind(View view) {
        return new FragmentRidesHistoryListBinding(view);
    }

    public ReceiptsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ReceiptsViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable by id; the view model is only set through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true makes the base class request a rebind, so each state change reaches
        // executeBindings.
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the state is read, so a change that arrives mid-bind marks it dirty
            // again and gets a later pass.
            dirty = false;
        }
        ReceiptsViewModel viewModel = mViewModel;
        // Moves observation to the current view model's state; a null view model drops the
        // registration.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getState());
        ReceiptsViewModel.State state = viewModel == null ? null : viewModel.getState().getValue();
        // With no state yet, the lists keep their current visibility and contents.
        if (state == null) return;
        // Example: VOI_PASS hides the ride list, shows the pass list and sends the receipts to the
        // pass list's adapter; any other type does the reverse.
        boolean passes = state.getType() == RidesHistoryTabsViewModel.TabType.VOI_PASS;
        ridesReceiptsRecyclerView.setVisibility(passes ? View.GONE : View.VISIBLE);
        solvaRenReceiptsRecyclerView.setVisibility(passes ? View.VISIBLE : View.GONE);
        RecyclerView.Adapter<?> adapter = (passes ? solvaRenReceiptsRecyclerView : ridesReceiptsRecyclerView).getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter<Object, ?>) adapter).submitList((java.util.List<Object>) (java.util.List<?>) state.getReceipts());
        }
    }
}
