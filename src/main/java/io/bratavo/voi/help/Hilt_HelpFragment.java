/*
 * Base fragment that lets HelpFragment receive its dependencies from a lazily built component and
 * see a context bound to the fragment. Attaching wraps the host context, checks that a reattach
 * uses the same activity, and then has the component, cast to ManagePaymentMethodsScreen, inject
 * the subclass. The manager is created under a lock in get(), and the injected flag is shared by
 * both onAttach overloads so injection runs once.
 */
package io.bratavo.voi.help;

import callbacks.ManagePaymentMethodsScreen;
import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_HelpFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Double-checked in get(); volatile makes the write published under the lock safe to read
    * without it.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Once true, getContext returns the cached wrapper even when the fragment no longer has a host
    * context.
    */
   public boolean usesBaseContext;

   public Hilt_HelpFragment() {
   }

   /**
    * The layout id goes to androidx Fragment, whose default onCreateView inflates that layout.
    */
   public Hilt_HelpFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Creates the wrapper only on the first call; later calls keep the first host context, which is
    * why a retained fragment that meets a new activity fails the onAttach check.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // The lock is taken only while the field is null, so after the first call get() is a single
      // volatile read.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.get();
   }

   @Override
   public final Context getContext() {
      // Returns null for an unattached fragment unless usesBaseContext was set at attach;
      // otherwise it builds or reuses the wrapper.
      if (super.getContext() == null && !this.usesBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Passes this fragment and the default factory, so view models are made through the wrapped
      // factory.
      return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // No wrapper yet counts as the same activity; a wrapper around a different activity sets the
      // check to fail.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // Marked before injecting; onAttach(Context) in androidx calls this overload first, and the
      // later check in that overload then skips.
      if (!this.injected) {
         this.injected = true;
         ((ManagePaymentMethodsScreen)this.get()).injectHelpFragment((HelpFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Reached alone when the host is not an activity, which makes this the only injection path
      // in that case.
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((ManagePaymentMethodsScreen)this.get()).injectHelpFragment((HelpFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // The clone keeps the inflater's settings but resolves views against a new wrapper for this
      // fragment.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
