package app.dorlenex;

import io.bratavo.voi.dorleNex.DorleNexFragment;

/**
 * Single-method callback that hands implementers a DorleNexFragment instance.
 */
public interface DorleNexListener {

	void onDorleNexChanged(DorleNexFragment fragment);

}
