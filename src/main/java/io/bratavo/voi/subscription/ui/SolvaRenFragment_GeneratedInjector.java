package io.bratavo.voi.subscription.ui;

/** What the fragment component offers SolvaRenFragment's Hilt base (Hilt_SolvaRenFragment casts to it on attach). */
public interface SolvaRenFragment_GeneratedInjector {
    void injectSolvaRenFragment(SolvaRenFragment fragment);
}
