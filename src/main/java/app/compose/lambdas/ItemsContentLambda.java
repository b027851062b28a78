/*
 * A composable callback that redraws a sectioned list by passing its captured items, modifier,
 * style, width, header lambda and footer lambda to SectionListKt.SectionList, together with the
 * Composer it is invoked with.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ItemsContentLambda implements Function2 {
   public final ArrayList items;
   public final Modifier modifier;
   public final ItemStyle owner;
   public final long width;
   public final Function3 header;
   public final Function1 footer;

   public ItemsContentLambda(ArrayList items, Modifier modifier, ItemStyle owner, long width, Function3 header, Function1 footer, int changed) {
      this.items = items;
      this.modifier = modifier;
      this.owner = owner;
      this.width = width;
      this.header = header;
      this.footer = footer;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The flag word is the fixed value 3073, not taken from any field or from changedArg, so
      // every call passes the same converted flags.
      int block = ComposeUtils.interleaveBits(3073);
      ArrayList itemList = this.items;
      Function3 headerFn = this.header;
      Function1 footerFn = this.footer;
      SectionListKt.SectionList(itemList, modifier, owner, width, headerFn, footerFn, composer, block);
      return Unit.INSTANCE;
   }
}
