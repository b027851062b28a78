/*
 * Base fragment that gives VehicleInfoFragment its dependencies from a lazily built component and
 * a context tied to the fragment. The first attach wraps the host context, checks that any
 * reattach uses the same activity, then casts get() to VehicleInfoFragmentCallback and injects the
 * subclass. getContext reuses that wrapper, inflation builds its own, and the injected flag makes
 * injection run once per instance.
 */
package io.bratavo.voi.home;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import app.ui.lambdas2.VehicleInfoFragmentCallback;
import util.check.Preconditions2;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_VehicleInfoFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Volatile guarantees that the fast-path read in get() sees a completely constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Once true, a detached fragment still returns its wrapper from getContext.
    */
   public boolean usesBaseContext;

   /**
    * Runs its body only while componentContext is null, so the first host context seen is the one
    * kept.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Two threads racing here end up with the same manager, since the inner check runs under
      // componentLock.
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
      // Example: not yet attached, with usesBaseContext still false, gives null; any call after
      // attach gives the wrapper.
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
      // The check passes on a first attach with no wrapper, or on a reattach to the activity
      // already wrapped.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // Marked before injecting; the onAttach(Context) overload runs around this one in androidx
      // and then finds the flag set.
      if (!this.injected) {
         this.injected = true;
         ((VehicleInfoFragmentCallback)this.get()).injectVehicleInfoFragment((VehicleInfoFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Injection happens here alone when the host is not an activity.
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((VehicleInfoFragmentCallback)this.get()).injectVehicleInfoFragment((VehicleInfoFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through the clone resolve against a fresh wrapper for this fragment.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
