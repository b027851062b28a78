/*
 * Gives the fragment direct references to the receipts layout's root, tab row and pager so it can
 * wire them up itself. No binding expression runs, so executeBindings, invalidateAll and
 * setVariable do nothing and hasPendingBindings reports false. The view model is only kept in a
 * field, which getViewModel reads back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.bratavo.voi.R;
import io.bratavo.voi.history.RidesHistoryTabsViewModel;

/**
 * The binding of fragment_receipt_tabs_fragment (the receipts screen, ReceiptTabsFragment): its
 * container, tab row and pager. The view model variable binds nothing in the layout.
 */
public class FragmentReceiptTabsFragmentBinding extends ViewDataBinding {

    public final ViewGroup mainContainer;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    private RidesHistoryTabsViewModel mViewModel;

    public FragmentReceiptTabsFragmentBinding(View root) {
        super(DataBindingUtil.getDefaultComponent(), root, 0);
        // The root view is the container itself, so the layout's root must be a ViewGroup or this
        // cast throws.
        mainContainer = (ViewGroup) root;
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        setRootTag(root);
    }

    public static FragmentReceiptTabsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReceiptTabsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards returns the layout root itself,
        // which is what the constructor casts to the container.
        View root = inflater.inflate(R.layout.fragment_receipt_tabs_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentReceiptTabsFragmentBinding(root);
    }

    public static FragmentReceiptTabsFragmentBinding bind(View view) {
        return new FragmentReceiptTabsFragmentBinding(view);
    }

    public RidesHistoryTabsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(RidesHistoryTabsViewModel viewModel) {
        // Storing the model requests no rebind and changes no view.
        mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
