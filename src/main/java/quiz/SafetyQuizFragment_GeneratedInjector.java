package quiz;

import io.bratavo.voi.obneVel.ObneVelFragment;

/**
 * The fragment component's injector of the safety quiz screen (written from its caller,
 * Hilt_ObneVelFragment).
 */
public interface SafetyQuizFragment_GeneratedInjector {
    void injectObneVelFragment(ObneVelFragment obneVelFragment);
}
