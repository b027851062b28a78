package app.dorlenex;

import io.bratavo.voi.dorleNex.DorleNexUpdateFragment;

/**
 * Single-method callback that hands implementers a DorleNexUpdateFragment instance.
 */
public interface DorleNexUpdateListener {

	void onDorleNexUpdated(DorleNexUpdateFragment fragment);

}
