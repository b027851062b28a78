/*
 * Base fragment that prepares a dependency component and a fragment-bound context for
 * FaqInfoPageFragment. On attach it wraps the host context once and forces the component into
 * existence through get(), casting it to BrazeBannerSuspendLambda. getContext and inflated layouts
 * use wrappers rather than the raw host context, and view models come from a factory built over
 * the default one.
 */
package io.bratavo.voi.help.faq;

import fragment.compat.FragmentContextFixCheck;
import compose.BrazeBannerSuspendLambda;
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

public abstract class Hilt_FaqInfoPageFragment extends Fragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   /**
    * Volatile pairs with the double-checked lock in get(), so a thread that skips the lock never
    * sees a half-built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Decided once, from the host context, when componentContext is first built.
    */
   public boolean usesBaseContext;

   public Hilt_FaqInfoPageFragment() {
   }

   /**
    * Hands the layout id to androidx Fragment, which inflates it in its default onCreateView.
    */
   public Hilt_FaqInfoPageFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   /**
    * Both fields are written in one guarded block, so usesBaseContext is only meaningful once
    * componentContext exists.
    */
   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Example: two threads both see null, one builds the manager inside the lock, the other
      // rechecks and reuses it, so one manager per fragment results.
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
      // With no host and usesBaseContext false, null is returned before any wrapper is made.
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
      // The check compares the activity inside the existing wrapper with the new one; a first
      // attach has no wrapper and passes.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      // The cast still builds the component through get() and throws ClassCastException if the
      // manager returns another type; the variable is not read afterwards.
      if (!this.injected) {
         this.injected = true;
         // the component has nothing to inject into this fragment
         BrazeBannerSuspendLambda component = (BrazeBannerSuspendLambda)this.get();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Skipped when onAttach(Activity) has already run, because androidx calls that overload from
      // onAttach(Context).
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         // the component has nothing to inject into this fragment
         BrazeBannerSuspendLambda component = (BrazeBannerSuspendLambda)this.get();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // A new wrapper on every call; the component context is not reused here.
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
