/*
 * A composable callback that draws a sticky header by passing its captured title, subtitle, badge,
 * duration and click callback to StickyHeaderKt.StickyHeader along with the invoking Composer. The
 * strings and the Integer badge are passed as stored, so null values reach StickyHeader unchanged.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
   public final String title;
   public final String subtitle;
   public final Integer badge;
   public final long duration;
   public final Function0 onClick;
   public final int flags;
   public final int extra;

   public TextContentLambda(String title, String subtitle, Integer badge, long duration, Function0 onClick, int flags, int extra) {
      this.title = title;
      this.subtitle = subtitle;
      this.badge = badge;
      this.duration = duration;
      this.onClick = onClick;
      this.flags = flags;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // flags gets bit 0 set before conversion, so 2 becomes 3, while extra is passed unconverted
      // as the last argument.
      int block = ComposeUtils.interleaveBits(flags | 1);
      Function0 click = this.onClick;
      int extraFlags = extra;
      String titleText = this.title;
      String subtitleText = this.subtitle;
      Integer badgeValue = this.badge;
      long durationValue = this.duration;
      StickyHeaderKt.StickyHeader(titleText, subtitleText, badgeValue, durationValue, click, composer, block, extraFlags);
      return Unit.INSTANCE;
   }
}
