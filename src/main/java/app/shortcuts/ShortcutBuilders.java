package app.shortcuts;

import android.content.pm.ShortcutInfo;

public final class ShortcutBuilders {
  /**
   * Returns a new, unconfigured ShortcutInfo builder for the given context and shortcut id.
   */
  public static final android.content.pm.ShortcutInfo.Builder createShortcutBuilder(android.content.Context context, String id) {
    return new ShortcutInfo.Builder(context, id);
  }
}
