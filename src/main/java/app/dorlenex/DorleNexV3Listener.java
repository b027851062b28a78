package app.dorlenex;

import io.bratavo.voi.dorleNex.DorleNexV3Fragment;

/**
 * Single-method callback that hands implementers a DorleNexV3Fragment instance.
 */
public interface DorleNexV3Listener {

	void onDorleNexV3Changed( DorleNexV3Fragment fragment);

}
