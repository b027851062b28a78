/*
 * Base fragment that gives HelpBottomBarFragment its dependency component and a fragment-bound
 * context. On attach it wraps the host context once, then casts the result of get() to
 * HelpBottomBarCallback and has it inject the subclass. getContext and layout inflation hand out
 * wrappers instead of the raw host context. The injected flag keeps the two onAttach overloads
 * from injecting twice.
 */
package io.bratavo.voi.help;

import callbacks.HelpBottomBarCallback;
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

public abstract class Hilt_HelpBottomBarFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Volatile so that a manager built under componentLock is seen fully constructed by threads
    * that read it on the unlocked fast path of get().
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Set together with componentContext; when true, getContext keeps returning the wrapper after
    * the host context has gone.
    */
   public boolean usesBaseContext;

   /**
    * Runs only while componentContext is null and reads the host context at that moment, so the
    * first call has to come after the host is set, as in onAttach.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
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
      // Example: after detach super.getContext() is null; with usesBaseContext false this returns
      // null, with it true it returns the wrapper built at attach.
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
      // A null wrapper means a first attach and passes; otherwise the new activity must be the one
      // already wrapped, or the check below fails.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // androidx's onAttach(Context) calls onAttach(Activity) when the host is an activity, so
      // setting this flag before injecting keeps injection to one run.
      if (!this.injected) {
         this.injected = true;
         ((HelpBottomBarCallback)this.get()).injectHelpBottomBarFragment((HelpBottomBarFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((HelpBottomBarCallback)this.get()).injectHelpBottomBarFragment((HelpBottomBarFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // Each call builds a new wrapper, so views inflated through the clone get a context tied to
      // this fragment.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
