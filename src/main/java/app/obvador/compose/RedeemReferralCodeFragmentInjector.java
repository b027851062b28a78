/*
 * Declares one hook that injects dependencies into a RedeemReferralCodeFragment instance.
 */
package app.obvador.compose;

import io.bratavo.voi.obvador.RedeemReferralCodeFragment;

public interface RedeemReferralCodeFragmentInjector {
  void injectRedeemReferralCodeFragment(RedeemReferralCodeFragment fragment);
}
