/*
 * Abstract binding with no variables for a page that pairs a ViewPager2 with a TabLayout;
 * inflate() builds it from the fragment_qa layout through the default component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public TabPagerBinding(DataBindingComponent bindingComponent, View root, ViewPager2 viewPager, TabLayout tabLayout) {
        // The 0 reserves no observable-field slots, and neither view is bound to data.
        super(bindingComponent, root, 0);
        // Arguments arrive pager first and tabs second, so a subclass that maps views by index
        // must pass them in that order.
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /** Inflates fragment_qa through the app's data-binding mapper. */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_qa, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
