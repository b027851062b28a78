/*
 * A composable callback that, when the Compose runtime invokes it with a Composer, redraws one
 * list item by handing its captured item data, style, content lambda and dismiss callback to
 * PaymentMethodListComponents.renderListItem.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
   public final ListItemData holder;
   public final ItemStyle owner;
   public final Function1 content;
   public final Function0 onDismiss;
   public final int flags;
   public final int changed;

   public ContentLambda(ListItemData holder, ItemStyle owner, Function1 content, Function0 onDismiss, int flags, int changed) {
      this.holder = holder;
      this.owner = owner;
      this.content = content;
      this.onDismiss = onDismiss;
      this.flags = flags;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Bit 0 of the captured flags is forced on before conversion, so flags of 4 become 5; the
      // changedArg passed by the runtime is ignored.
      int block = ComposeUtils.interleaveBits(this.flags | 1);
      Function0 dismiss = this.onDismiss;
      int modifiers = this.changed;
      ListItemData data = this.holder;
      PaymentMethodListComponents.INSTANCE.renderListItem(data, owner, this.content, dismiss, composer, block, modifiers);
      return Unit.INSTANCE;
   }
}
