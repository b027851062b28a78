package wallet;

import io.bratavo.voi.wallet.WalletFragment;

/**
 * Injects a WalletFragment's members (its fragment component implements this).
 */
public interface WalletFragmentInjector {

	void injectWalletFragment(WalletFragment fragment);

}
