/*
 * One factory class that covers two bindings, chosen by kind. Kind 0 delegates to a
 * WrapperProvider; kind 1 returns the shared UseCameraxForVideoFlag instance.
 */
package factories2;

import app.featureflags.UseCameraxForVideoFlag;

import app.di2.Factory;

import app.utils.InternalUtils;

public final class SwitchingProvider extends Object implements Factory {
   public final int kind;
   public final Object delegate;

   @Override
   public Object get() {
      switch(this.kind) {
      case 0:
         return (GameLifecycleObserver)((WrapperProvider)this.delegate).get();
      default:
         ((InternalUtils)this.delegate).getClass();
         return UseCameraxForVideoFlag.INSTANCE;
      }
   }

   public SwitchingProvider(BrazeBannerSuspendLambda module, WrapperProvider provider) {
      this.kind = 0;
      this.delegate = provider;
   }

   public SwitchingProvider(InternalUtils utils) {
      this.kind = 1;
      this.delegate = utils;
   }
}
