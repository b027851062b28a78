/*
 * A composable callback that, when invoked with a Composer, redraws a sticky-header list by
 * passing its captured items, modifier, style, selection set, header lambda and content lambda to
 * StickyHeaderListKt.StickyHeaderList. The two captured flag words take different paths: flagsA
 * goes through ComposeUtils.interleaveBits, while flagsB is passed unchanged as the last argument.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DoubleContentLambda implements Function2 {
   public final List items;
   public final Modifier modifier;
   public final ItemStyle owner;
   public final Set selected;
   public final Function3 header;
   public final Function2 content;
   public final int flagsA;
   public final int flagsB;

   public DoubleContentLambda(List items, Modifier modifier, ItemStyle owner, Set selected, Function3 header, Function2 content, int flagsA, int flagsB) {
      this.items = items;
      this.modifier = modifier;
      this.owner = owner;
      this.selected = selected;
      this.header = header;
      this.content = content;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // flagsA gets bit 0 set first, so 6 becomes 7; the runtime's changedArg is not used.
      int block = ComposeUtils.interleaveBits(flagsA | 1);
      Function2 content = this.content;
      int extra = flagsB;
      List list = this.items;
      Modifier mod = this.modifier;
      ItemStyle style = this.owner;
      Set selection = this.selected;
      Function3 headerFn = this.header;
      StickyHeaderListKt.StickyHeaderList(list, mod, style, selection, headerFn, content, composer, block, extra);
      return Unit.INSTANCE;
   }
}
