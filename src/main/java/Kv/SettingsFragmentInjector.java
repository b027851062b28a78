package Kv;

import io.bratavo.voi.settings.SettingsFragment;

/**
 * Declares one method that injects dependencies into the given fragment.
 */
public interface SettingsFragmentInjector {
  void injectSettingsFragment(SettingsFragment fragment);
}
