package io.bratavo.voi.subscription.ui;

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

/**
 * Base of SolvaRenFragment, the only valid subclass, since attach casts this to it. It injects
 * once, from a lazily built component.
 */
public abstract class Hilt_SolvaRenFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public boolean usesBaseContext;

   public Hilt_SolvaRenFragment() {
   }

   /**
    * Fragment inflates this layout id as the default view.
    */
   public Hilt_SolvaRenFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         // Set only when the first wrapper is made, so it is false before then.
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Checked again under the lock so that two threads never build two managers. Volatile
      // publishes the result safely.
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
      // With no host context and no flag, this returns null rather than building a wrapper.
      if (super.getContext() == null && !this.usesBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper tied to a different activity means a re-attach of the same instance, and the
      // check rejects it.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      if (!this.injected) {
         // Flagged first, so a second overload call in the same attach skips injection.
         this.injected = true;
         ((SolvaRenFragment_GeneratedInjector)this.get()).injectSolvaRenFragment((SolvaRenFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((SolvaRenFragment_GeneratedInjector)this.get()).injectSolvaRenFragment((SolvaRenFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
