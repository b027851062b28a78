package priority.mapping;

import app.interop.CompatHelpers;

import items.CompactItemUpdate;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Keeps mappings between priorities and their integer values.
 */
public final class PriorityMapping {

    /**
     * Reverse lookup of {@link #priorityValues}, from a value to its priority.
     */
    public static final SparseArray<CompactItemUpdate> priorities = new SparseArray<>();

    /**
     * Mapping between priorities and their values.
     */
    public static final HashMap<CompactItemUpdate, Integer> priorityValues = new HashMap<>();

    static {
        // Each value must be unique, or the reverse lookup keeps only one priority per value.
        // Entries must be added here, since the reverse lookup is filled once, in this block.
        priorityValues.put(CompactItemUpdate.DEFAULT, 0);
        priorityValues.put(CompactItemUpdate.VERY_LOW, 1);
        priorityValues.put(CompactItemUpdate.HIGHEST, 2);

        // fill the reverse lookup from the values
        for (CompactItemUpdate priority : priorityValues.keySet()) {
            // HashMap key order is unspecified, so values may arrive out of order;
            // SparseArray.append still accepts them, only faster when keys ascend.
            priorities.append(priorityValues.get(priority), priority);
        }
    }

    /**
     * Get the value for the given priority.
     *
     * @param priority priority to get the value for
     * @return priority value
     */
    public static int toValue(CompactItemUpdate priority) {
        Integer value = priorityValues.get(priority);
        if (value == null) {
            // Every known priority is expected in the map; a null or unmapped priority lands here.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    /**
     * Get the priority for the given value.
     *
     * @param priorityValue value to map back to a priority
     * @return priority for the value
     */
    public static CompactItemUpdate fromValue(int priorityValue) {
        CompactItemUpdate priority = priorities.get(priorityValue);
        if (priority == null) {
            // An unknown value comes from the caller, hence IllegalArgumentException rather than
            // IllegalStateException.
            throw new IllegalArgumentException(CompatHelpers.concatIntString(priorityValue, "Unknown Priority for value "));
        }

        return priority;
    }
}
