package maps;

import java.util.Map;

/**
 * Map helpers of the data-binding mapper.
 */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * Puts two keys with their values, the first pair first.
     */
    public static void putPair(int firstValue, Map<String, Integer> map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
