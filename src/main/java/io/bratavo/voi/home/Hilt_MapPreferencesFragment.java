/*
 * Bottom-sheet dialog base that gives MapPreferencesFragment its dependency component and a
 * fragment-bound context. The first attach wraps the host context, checks a reattach against the
 * same activity, and has the component from get(), cast to MapPreferencesFragmentCallback, inject
 * the subclass. getContext and layout inflation return wrappers in place of the raw host context,
 * and the injected flag keeps the two attach paths from both injecting.
 */
package io.bratavo.voi.home;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.ui.lambdas2.MapPreferencesFragmentCallback;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class Hilt_MapPreferencesFragment extends BottomSheetDialogFragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Volatile so a manager created under the lock is visible in full to callers that read it
    * without the lock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * When true, getContext returns the wrapper built at attach even after the dialog fragment
    * loses its host context.
    */
   public boolean usesBaseContext;

   /**
    * Builds both fields once, from the host context current at the first call, which onAttach
    * supplies.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Example: the first call finds null, locks, rechecks null and builds; every later call
      // skips the lock.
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
      // Null is returned for a detached fragment only when usesBaseContext is false.
      if (super.getContext() == null && !this.usesBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory from the superclass is wrapped together with this fragment before use.
      return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // The wrapper, once built, pins the activity; meeting another activity fails the check.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // Flag set first since androidx's onAttach(Context) calls onAttach(Activity) and then
      // continues into the check below in that overload.
      if (!this.injected) {
         this.injected = true;
         ((MapPreferencesFragmentCallback)this.get()).injectMapPreferencesFragment((MapPreferencesFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Injects alone only when no activity host triggered onAttach(Activity).
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((MapPreferencesFragmentCallback)this.get()).injectMapPreferencesFragment((MapPreferencesFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // A new wrapper per call feeds the cloned inflater used for this dialog's views.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
