package profilecomponents;

import io.bratavo.voi.profile.LegalLinksFragment;

/**
 * Declares one method that injects dependencies into the given fragment.
 */
public interface LegalLinksComponent {
  void injectLegalLinksFragment(LegalLinksFragment fragment);
}
