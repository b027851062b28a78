/*
 * A composable callback that serves two list screens, chosen by the constructor that built it. The
 * ItemStyle constructor sets mode 0, and invoke then draws a payment-method list through
 * PaymentMethodListComponents.renderList; the Set constructor sets mode 1, and invoke draws a
 * selectable list through ReceiptExportScreensKt.SelectableList. The fields are typed loosely, so
 * invoke casts owner and content back to the types that its mode's constructor accepted.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.receipts2.ReceiptExportScreensKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
   /**
    * Set only by the constructors, 0 by the ItemStyle one and 1 by the Set one; owner and content
    * hold different types in each mode.
    */
   public final int mode;
   public final List items;
   public final Modifier modifier;
   public final Object owner;
   public final Function content;

   public SwitchLambda(ArrayList items, Modifier modifier, ItemStyle owner, Function2 content, int changed) {
      this.mode = 0;
      this.items = items;
      this.modifier = modifier;
      this.owner = owner;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int block = ComposeUtils.interleaveBits(49);
            ArrayList itemList = (ArrayList) items;
            ItemStyle owner = (ItemStyle) this.owner;
            Function2 content = (Function2) this.content;
            PaymentMethodListComponents.renderList(itemList, modifier, owner, content, composer, block);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            int block = ComposeUtils.interleaveBits(1);
            Function1 content = (Function1) this.content;
            Modifier mod = this.modifier;
            List list = items;
            Set selection = (Set) owner;
            // The selection set comes before content and modifier in this call; this mode passes
            // the fixed flag 1, while mode 0 passes 49.
            ReceiptExportScreensKt.SelectableList(list, selection, content, mod, composer, block);
            return Unit.INSTANCE;
         }
      }
   }

   public SwitchLambda(List items, Set owner, Function1 content, Modifier modifier, int changed) {
      this.mode = 1;
      this.items = items;
      this.owner = owner;
      this.content = content;
      this.modifier = modifier;
   }
}
