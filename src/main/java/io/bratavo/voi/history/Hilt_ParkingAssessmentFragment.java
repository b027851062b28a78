/*
 * Base fragment that supplies ParkingAssessmentFragment with a lazily built dependency component
 * and a context bound to the fragment. The first attach wraps the host context, checks a reattach
 * against the same activity, and then casts the component from get() to ParkingAssessmentCallback
 * to inject the subclass. getContext returns the cached wrapper, inflation clones the inflater
 * onto a new wrapper, and view models use a factory built over the default one.
 */
package io.bratavo.voi.history;

import fragment.compat.FragmentContextFixCheck;
import app.hilt.FragmentComponentManager;
import app.hilt.FragmentContextWrapper;
import util.check.Preconditions2;
import app.receipts.ParkingAssessmentCallback;
import util.supplier.Supplier2;
import viewmodel.HiltViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ParkingAssessmentFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Volatile so that the unlocked null check in get() sees either null or a fully constructed
    * manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Set with the wrapper; when true, getContext keeps handing out the wrapper after the host
    * context becomes null.
    */
   public boolean usesBaseContext;

   public Hilt_ParkingAssessmentFragment() {
   }

   /**
    * Forwards the layout id to androidx Fragment, whose default onCreateView inflates it.
    */
   public Hilt_ParkingAssessmentFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Idempotent once the wrapper exists; the first call fixes which host context the wrapper
    * holds.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Double-checked locking on componentLock makes concurrent first calls share one manager.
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
      // Example: attached, it returns the wrapper; detached with usesBaseContext false, it returns
      // null; detached with it true, it returns the old wrapper.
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
      // Passing requires either no wrapper yet or a wrapper whose unwrapped context is this same
      // activity.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // Flag before call: androidx's onAttach(Context) invokes this overload first, so the later
      // check there sees true and skips.
      if (!this.injected) {
         this.injected = true;
         ((ParkingAssessmentCallback)this.get()).injectParkingAssessmentFragment((ParkingAssessmentFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Injects on its own when the host is not an activity and onAttach(Activity) is never
      // called.
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((ParkingAssessmentCallback)this.get()).injectParkingAssessmentFragment((ParkingAssessmentFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // The clone keeps the inflater's setup but uses a fresh wrapper for this fragment.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
