package app.shortcuts;

public final class ShortcutPlaceholders {
  /**
   * Static method that does nothing and returns at once.
   */
  public static final void placeholder() {
    return;
  }
}
