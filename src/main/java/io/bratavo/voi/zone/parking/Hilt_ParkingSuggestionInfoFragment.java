package io.bratavo.voi.zone.parking;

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

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Hilt's base of ParkingSuggestionInfoFragment (Hilt generates it; written by hand here as the tree's other Hilt_ bases), a bottom-sheet dialog fragment and the only valid subclass, as
 * attach casts this to it. It injects once.
 */
public abstract class Hilt_ParkingSuggestionInfoFragment extends BottomSheetDialogFragment implements Supplier2 {
   public FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public boolean usesBaseContext;

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new FragmentContextWrapper(super.getContext(), this);
         // Captured once, with the first wrapper, and false until then.
         this.usesBaseContext = FragmentContextFixCheck.isContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object get() {
      // Double-checked locking. Volatile keeps readers outside the lock from seeing a half-built
      // manager.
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
      // Detached without the flag returns null. With it set, the existing wrapper is returned.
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
      // A wrapper that unwraps to another activity means a re-attached instance, and the check
      // throws.
      if (wrapper != null && FragmentComponentManager.unwrapContext(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions2.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      if (!this.injected) {
         // Marked before injecting, since both overloads may run during one attach.
         this.injected = true;
         ((ParkingSuggestionInfoFragment_GeneratedInjector)this.get()).injectParkingSuggestionInfoFragment((ParkingSuggestionInfoFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((ParkingSuggestionInfoFragment_GeneratedInjector)this.get()).injectParkingSuggestionInfoFragment((ParkingSuggestionInfoFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // A fresh wrapper per call ties inflated views to this dialog.
      return result.cloneInContext(new FragmentContextWrapper(result, this));
   }
}
