package profilecomponents;

import io.bratavo.voi.profile.ProfileBottomBarFragment;

/**
 * Injects the home's profile tab (Hilt_ProfileBottomBarFragment casts its component to this).
 */
public interface ProfileBottomBarComponent {
  void injectProfileBottomBarFragment(ProfileBottomBarFragment fragment);
}
