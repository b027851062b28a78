package io.bratavo.voi.history;

/** Injects ReceiptListFragment's members (the fragment component implements it). */
public interface ReceiptListFragmentInjector {
    void injectReceiptListFragment(ReceiptListFragment fragment);
}
