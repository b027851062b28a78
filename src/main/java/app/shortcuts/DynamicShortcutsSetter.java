/*
 * Replaces the app's dynamic shortcuts with the given list through ShortcutManager.
 */
package app.shortcuts;

public final class DynamicShortcutsSetter {
  public static final void publishShortcuts(android.content.pm.ShortcutManager shortcutManager, java.util.ArrayList shortcuts) {
    shortcutManager.setDynamicShortcuts(shortcuts);
  }
}
