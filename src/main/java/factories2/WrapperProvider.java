/*
 * Dependency factory that creates a new GameLifecycleObserver on every get.
 */
package factories2;

import android.content.Context;

import app.inquiry.di.AndroidDependencyProvider;

import app.di2.Factory;
import app.di2.Provider2;

public final class WrapperProvider extends Object implements Factory {
   public final AndroidDependencyProvider contextProvider;
   public final Provider2<ContextMenuDefaults> configProvider;

   @Override
   public Object get() {
      // Both dependencies are pulled at call time, so each observer gets the current Context and
      // defaults rather than values captured at construction.
      Context context = (Context)this.contextProvider.get();
      ContextMenuDefaults defaults = this.configProvider.get();
      return new GameLifecycleObserver(context, defaults);
   }

   public WrapperProvider(AndroidDependencyProvider contextProvider, Provider2 configProvider) {
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
   }
}
