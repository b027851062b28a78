package obnevel;

import io.bratavo.voi.obneVel.ObneVelFragment;

/**
 * Callback interface that receives the ObneVelFragment it is bound to.
 */
public interface ObneVelListener {
    void bindFragment(ObneVelFragment fragment);
}
