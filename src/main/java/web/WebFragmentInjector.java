package web;

import io.bratavo.voi.web.WebViewFragment;

/**
 * Declares one method that injects dependencies into the given fragment.
 */
public interface WebFragmentInjector {
  void injectWebViewFragment(WebViewFragment fragment);
}
