/*
 * Keeps custom icon views on a TabLayout's tabs after the tabs are linked to a ViewPager.
 * setupWithViewPagerAndIconProvider links the pager and subscribes to iconChanges on the
 * main-thread scheduler. It then emits once and registers a DataSetObserver on the pager's adapter
 * that emits again on every adapter change. Each emission rebuilds the icon views from the
 * PageIconProvider. The observer is re-registered on attach and unregistered on detach, with
 * adapterObserverRegistered guarding both steps; subscriptions are disposed on detach.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import app.text.CompositeCallbackHandler;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.fullstory.FS;
import com.google.android.material.tabs.TabLayout;

public class PersistentIconsTabLayout extends TabLayout {
    /**
     * Each emitted object is only a trigger; populateTabIcons receives it but never reads it.
     */
    subjects.EventSubject<Object> iconChanges;
    private disposables.DisposableSet subscriptions;
    private paging.PageAdapter observedAdapter;
    private DataSetObserver adapterObserver;
    /**
     * True only while adapterObserver is registered with observedAdapter, so register and
     * unregister are each done once.
     */
    private boolean adapterObserverRegistered;

    public PersistentIconsTabLayout(Context context) {
        super(context);
        this.subscriptions = new disposables.DisposableSet();
        this.iconChanges = new subjects.EventSubject<>();
    }

    /**
     * Static wrapper so the subscription lambda can call a method that declares throws Exception;
     * any throwable is rethrown unchanged through sneakyThrow.
     */
    public static void updateTabIcons(PersistentIconsTabLayout persistentIconsTabLayout, ViewPager viewPager, PageIconProvider pageIconProvider, Object obj) {
        try {
            persistentIconsTabLayout.populateTabIcons(viewPager, pageIconProvider, obj);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static View createIconView(Context context, int i) {
        AppCompatImageView appCompatImageView = new AppCompatImageView(context);
        // -2 is WRAP_CONTENT for both width and height, so the tab sizes itself to the icon.
        appCompatImageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        setTrackedImageResource(appCompatImageView, i);
        return appCompatImageView;
    }

    /**
     * Returns with no change when the pager has no adapter; pages with no matching tab are
     * skipped, so only existing tabs get icons.
     */
    private void populateTabIcons(ViewPager viewPager, PageIconProvider pageIconProvider, Object obj) throws Exception {
        paging.PageAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tabAt = getTabAt(i);
            if (tabAt != null) {
                tabAt.customView = createIconView(viewPager.getContext(), pageIconProvider.getPageIcon(i));
                tabAt.b();
            }
        }
    }

    /**
     * Unregisters only when an adapter is known and the flag is set, so a second call does
     * nothing; the flag is cleared in every case.
     */
    private void unregisterAdapterObserver() {
        if (this.observedAdapter != null && this.adapterObserverRegistered) {
            this.observedAdapter.unregisterDataSetObserver(this.adapterObserver);
        }
        this.adapterObserverRegistered = false;
    }

    @Override // com.google.android.material.tabs.TabLayout, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the observer kept from setup after a detach has unregistered it.
        if (this.observedAdapter != null && !this.adapterObserverRegistered) {
            this.observedAdapter.registerDataSetObserver(this.adapterObserver);
            this.adapterObserverRegistered = true;
        }
    }

    @Override // com.google.android.material.tabs.TabLayout, android.view.View
    public void onDetachedFromWindow() {
        this.subscriptions.dispose();
        unregisterAdapterObserver();
        super.onDetachedFromWindow();
    }

    public void setupWithViewPagerAndIconProvider(ViewPager viewPager, PageIconProvider pageIconProvider) {
        // Drops the observer of any earlier pager first, so the old adapter stops triggering icon
        // rebuilds and is not re-registered on the next attach.
        unregisterAdapterObserver();
        this.observedAdapter = null;
        this.adapterObserver = null;
        setupWithViewPager(viewPager);
        // With a null pager or provider the tabs are still set up by setupWithViewPager, but no
        // icons are added and no observer is kept.
        if (viewPager == null || pageIconProvider == null) {
            return;
        }
        this.subscriptions.add(this.iconChanges.observeOn(schedulers.MainThreadScheduler.get()).subscribe(obj -> updateTabIcons(this, viewPager, pageIconProvider, obj), new CompositeCallbackHandler(4)));
        // First emission, so icons are built for the tabs setupWithViewPager just created without
        // waiting for an adapter change.
        this.iconChanges.onNext(new Object());
        paging.PageAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            this.adapterObserver = new DataSetObserver() {
                @Override // android.database.DataSetObserver
                public final void onChanged() {
                    PersistentIconsTabLayout.this.iconChanges.onNext(new Object());
                }
            };
            this.observedAdapter = adapter;
            adapter.registerDataSetObserver(this.adapterObserver);
            this.adapterObserverRegistered = true;
        }
    }

    public PersistentIconsTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.subscriptions = new disposables.DisposableSet();
        this.iconChanges = new subjects.EventSubject<>();
    }

    public PersistentIconsTabLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.subscriptions = new disposables.DisposableSet();
        this.iconChanges = new subjects.EventSubject<>();
    }

    // Sets the image through FullStory so the change is recorded.
    public static void setTrackedImageResource(AppCompatImageView view, int resId) {
        if (view instanceof ImageView) {
            FS.Resources_setImageResource((ImageView) view, resId);
            return;
        }
        view.setImageResource(resId);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
