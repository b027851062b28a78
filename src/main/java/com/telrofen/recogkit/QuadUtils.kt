package com.telrofen.recogkit

import android.graphics.Point

object QuadUtils {

    /**
     * Gets the surveyor's (shoelace) area of a sorted (convex or concave) quadrilateral.
     * The result is signed; its sign depends on the order of the vertices.
     */
    @JvmStatic
    fun getQuadArea(quad: Array<Point>): Int {
        var area = 0

        // Calculate value of shoelace formula
        val n = quad.size
        // Starting j at the last vertex pairs it with the first, closing the polygon.
        var j = n - 1
        for (i in 0 until n) {
            area += quad[j].x * quad[i].y
            area -= quad[i].x * quad[j].y
            j = i  // j is previous vertex to i
        }

        // Integer division truncates toward zero: square (0,0),(2,0),(2,2),(0,2) sums to 8, giving
        // 4; a sum of 7 gives 3.
        val quadArea = area / 2

        return quadArea

    }

    /**
     * A debugging method to visualize the [quad]
     * as a text representation of a String
     *
     * @return A [String] representation of the [quad]
     */
    @JvmStatic
    fun quadToString(quad: Array<Point>): String {
        val builder = StringBuilder()
        builder.append("[")
        for (i in quad.indices) {
            builder.append(quad[i])
            if (i % quad.size < quad.size - 1) builder.append(", ")
        }
        builder.append("]")
        return builder.toString()
    }
}
