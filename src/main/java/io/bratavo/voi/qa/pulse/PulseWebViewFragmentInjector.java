package io.bratavo.voi.qa.pulse;

/**
 * Injects a PulseWebViewFragment when it is attached.
 */
public interface PulseWebViewFragmentInjector {
    void injectPulseWebViewFragment(PulseWebViewFragment fragment);
}
