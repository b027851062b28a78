/*
 * Keeps a max-heap of ints in a growable list, with the largest value at index 0 and the children
 * of index i at 2i + 1 and 2i + 2. push skips a value that already sits at the root or in the last
 * slot, but a copy deeper in the heap can still be added. pop removes every copy of the root value
 * and returns it.
 */
package app.state3

import intcollections.GrowableIntList

internal object HeapOps {
    fun push(heap: GrowableIntList, elementIndex: Int) {
        if (heap.size != 0) {
            if (heap.get(0) == elementIndex || heap.get(heap.size - 1) == elementIndex) {
                // Already at the root or at the end of the heap.
                return
            }
        }
        heap.add(elementIndex)
        var index = heap.size - 1
        while (index > 0) {
            // This equals (index - 1) / 2: for index 4, 5 ushr 1 is 2, minus 1 gives parent 1.
            val parentIndex = (index + 1).ushr(1) - 1
            val parentValue = heap.get(parentIndex)
            // Only strictly larger values move up, so a value equal to its parent stays below it.
            if (elementIndex > parentValue) {
                heap.set(index, parentValue)
                index = parentIndex
            } else {
                break
            }
        }
        heap.set(index, elementIndex)
    }

    // Removes every copy of the value at the root of the max-heap and returns that value.
    fun pop(heap: GrowableIntList): Int {
        val least = heap.get(0)
        // Copies of the popped value are the next largest, so each one rises to the root in turn
        // and is removed by this loop.
        while (heap.size != 0 && heap.get(0) == least) {
            val elementIndex = heap.last()
            heap.set(0, elementIndex)
            heap.removeAt(heap.size - 1)

            val len = heap.size
            // Only indices below len / 2 have a child; for len 5 these are 0 and 1.
            val hlen = len.ushr(1)
            var index = 0 // root

            // Sift the new root down
            while (index < hlen) {
                val elementVal = heap.get(index)

                var cindex = (index + 1) * 2 - 1
                var cval = heap.get(cindex)

                val pindex = cindex + 1
                if (pindex < len) {
                    val pval = heap.get(pindex)
                    if (pval > cval) {
                        cval = pval
                        cindex = pindex
                    }
                }

                // Stops once neither child is larger, which restores the heap order.
                if (cval <= elementVal) {
                    break
                }
                heap.set(index, cval)
                heap.set(cindex, elementVal)

                index = cindex
            }
        }

        return least
    }
}
