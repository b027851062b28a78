package impact;

import io.bratavo.voi.impact.ImpactDashboardFragment;

/**
 * Declares one method that injects dependencies into the given fragment.
 */
public interface ImpactFragmentInjector {
  void injectImpactDashboardFragment(ImpactDashboardFragment fragment);
}
