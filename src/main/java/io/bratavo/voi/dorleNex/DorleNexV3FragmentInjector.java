package io.bratavo.voi.dorleNex;

/**
 * Injects a DorleNexV3Fragment when it is attached; the fragment component implements it.
 */
public interface DorleNexV3FragmentInjector {
    void injectDorleNexV3Fragment(DorleNexV3Fragment fragment);
}
