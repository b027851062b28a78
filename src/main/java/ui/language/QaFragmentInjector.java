package ui.language;

import io.bratavo.voi.qa.QaFragment;

/**
 * Injects the QA menu's fragment (written from its callers: Hilt_QaFragment and the component's
 * injectQaFragment).
 */
public interface QaFragmentInjector {
    void injectQaFragment(QaFragment fragment);
}
