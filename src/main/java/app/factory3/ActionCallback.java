/*
 * Kotlin no-argument callback that, when run, pushes its stored owner and imported app group onto
 * the captured feature, clears the feature's in-progress flag, then runs the wrapped callback.
 */
package app.factory3;

import app.ui.callbacks.DependencyFactoryFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
   public final DependencyFactoryFunction callback;
   public final String owner;
   public final String hasImportedAppGroup;
   public final BaseFeature flow;

   public ActionCallback(BaseFeature flow, String owner, String hasImportedAppGroup, DependencyFactoryFunction callback) {
      this.flow = flow;
      this.owner = owner;
      this.hasImportedAppGroup = hasImportedAppGroup;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      // The feature is updated before the callback runs, so the callback already sees inProgress
      // cleared and the new owner and app group set.
      BaseFeature feature = this.flow;
      feature.inProgress = false;
      feature.setOwner(this.owner);
      feature.setImportedAppGroup(this.hasImportedAppGroup);
      this.callback.invoke();
      // Function0 must return a value, so the Unit singleton is returned.
      return Unit.INSTANCE;
   }
}
