/*
 * Dependency factory that builds a new CardViewedRef on each get, wrapping whatever Context its
 * source returns at that moment.
 */
package factories2;

import android.content.Context;

import app.inquiry.di.AndroidDependencyProvider;

import app.di2.Factory;

public final class ContextProvider extends Object implements Factory {
   public final AndroidDependencyProvider contextSource;

   @Override
   public Object get() {
      Context context = (Context)this.contextSource.get();
      return new CardViewedRef(context);
   }

   public ContextProvider(AndroidDependencyProvider contextSource) {
      this.contextSource = contextSource;
   }
}
