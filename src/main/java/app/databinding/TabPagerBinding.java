package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends Z2.f_2 {

    public static final int DEFAULT_VALUE;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public TabPagerBinding(Z2.c_2 bindingComponent, View root, ViewPager2 viewPager, TabLayout tabLayout) {
        super(root, 0, bindingComponent);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
