/*
 * A callback pair: onItemsReady delivers a raw ArrayList of results, and onFinished signals
 * completion.
 */
package callbacks4;

import java.util.ArrayList;

public interface Listener{
    void onFinished();
    void onItemsReady(ArrayList results);
}
