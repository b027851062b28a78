/*
 * Holds two fixed lookup tables, one metric and one imperial, each sorted in strictly ascending
 * order of distance.
 */
package app.scalebar

import android.util.Pair

// Candidate scale bar distances, each paired with the number of segments it is split into.
public class ScaleBarValues {
  public companion object {
    /**
     * 37 entries from 1 to 15,000,000. A segment count of 3 appears only where the distance
     * divides into three whole parts, such as 75 into 25s or 300 into 100s.
     */
    @JvmField
    public val metricSteps: List<Pair<Int, Int>> = listOf(
      Pair(1, 2), Pair(2, 2), Pair(4, 2), Pair(10, 2), Pair(20, 2),
      Pair(50, 2), Pair(75, 3), Pair(100, 2), Pair(150, 2), Pair(200, 2),
      Pair(300, 3), Pair(500, 2), Pair(1000, 2), Pair(1500, 2), Pair(3000, 3),
      Pair(5000, 2), Pair(10000, 2), Pair(20000, 2), Pair(30000, 3), Pair(50000, 2),
      Pair(100000, 2), Pair(200000, 2), Pair(300000, 3), Pair(400000, 2), Pair(500000, 2),
      Pair(600000, 3), Pair(800000, 2), Pair(1000000, 2), Pair(2000000, 2), Pair(3000000, 3),
      Pair(4000000, 2), Pair(5000000, 2), Pair(6000000, 3), Pair(8000000, 2), Pair(10000000, 2),
      Pair(12000000, 2), Pair(15000000, 2)
    )

    /**
     * 42 entries from 1 to 52,800,000. The first entry, 1, is the only one in either list drawn as
     * a single segment.
     */
    @JvmField
    public val imperialSteps: List<Pair<Int, Int>> = listOf(
      Pair(1, 1), Pair(4, 2), Pair(6, 2), Pair(10, 2), Pair(20, 2),
      Pair(30, 2), Pair(50, 2), Pair(75, 3), Pair(100, 2), Pair(200, 2),
      Pair(300, 3), Pair(400, 2), Pair(600, 3), Pair(800, 2), Pair(1000, 2),
      Pair(1320, 2), Pair(2640, 2), Pair(5280, 2), Pair(10560, 2), Pair(15840, 3),
      Pair(21120, 2), Pair(42240, 2), Pair(63360, 2), Pair(79200, 3), Pair(105600, 2),
      Pair(158400, 3), Pair(211200, 2), Pair(422400, 2), Pair(633600, 2), Pair(1056000, 2),
      Pair(1584000, 3), Pair(2112000, 2), Pair(3168000, 3), Pair(5280000, 2), Pair(7920000, 3),
      Pair(10560000, 2), Pair(15840000, 2), Pair(21120000, 2), Pair(26400000, 2), Pair(31680000, 3),
      Pair(42240000, 2), Pair(52800000, 2)
    )
  }
}
