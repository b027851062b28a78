package io.bratavo.voi.dorleNex;

/**
 * Injects a DorleNexUpdateFragment when it is attached; the fragment component implements it.
 */
public interface DorleNexUpdateFragmentInjector {
    void injectDorleNexUpdateFragment(DorleNexUpdateFragment fragment);
}
