package profilecomponents;

import io.bratavo.voi.profile.SocialLinksFragment;

/**
 * Declares one method that injects dependencies into the given fragment.
 */
public interface SocialLinksComponent {
  void injectSocialLinksFragment(SocialLinksFragment fragment);
}
