package io.bratavo.voi.vps.ui;

/**
 * Injects a VpsFragment when it is attached; the fragment component implements it.
 */
public interface VpsFragmentInjector {
    void injectVpsFragment(VpsFragment fragment);
}
