/*
 * Merges values from single-element providers and collection providers into one read-only set per
 * get call. Collection providers run first so their sizes can fix the HashSet's capacity, then
 * single providers are called, then the collected groups are added; duplicates collapse by equals.
 */
package app.di2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SetFactory<T> implements Factory {
    public static final int emptyCollection;
    public final List<Provider2<T>> singleProviders;
    public final List<Provider2<Collection<T>>> collectionProviders;

    static {
        Set empty = Collections.emptySet();
        emptyCollection = 0;
        InstanceFactory.of(empty);
    }

    /**
     * The lists are stored as given, not copied.
     */
    public SetFactory(List frameworkSingleProviders, List frameworkCollectionProviders) {
        this.singleProviders = frameworkSingleProviders;
        this.collectionProviders = frameworkCollectionProviders;
    }

    @Override
    public Object get() {
        // total starts at one slot per single provider and grows by each collection's size.
        int total = singleProviders.size();
        List<Collection<T>> collectionResults = new ArrayList<>(collectionProviders.size());
        Iterator elements = collectionProviders.iterator();
        while (elements.hasNext()) {
            Object value = ((Provider2) elements.next()).get();
            Collection collection = (Collection) value;
            total += collection.size();
            collectionResults.add(collection);
        }
        int capacity = 1073741824;
        // Capacity for a 0.75 load factor: a total of 2 gives 3, 6 gives 6/0.75 + 1 = 9, and
        // totals of 2^30 or more use Integer.MAX_VALUE.
        int newSize = total < 3 ? total + 1 : total < capacity ? (int) ((float) total / 0.75f + 1.0f) : Integer.MAX_VALUE;
        Set aggregated = new HashSet<>(newSize);
        Iterator itSingle = singleProviders.iterator();
        while (itSingle.hasNext()) {
            Object candidate = ((Provider2) itSingle.next()).get();
            // getClass makes a null element fail with NullPointerException instead of entering the
            // set; the same check guards collection items below.
            candidate.getClass();
            aggregated.add(candidate);
        }
        Iterator itGroups = collectionResults.iterator();
        while (itGroups.hasNext()) {
            Object group = itGroups.next();
            Iterator itItems = ((Collection) group).iterator();
            while (itItems.hasNext()) {
                Object item = itItems.next();
                item.getClass();
                aggregated.add(item);
            }
        }
        return Collections.unmodifiableSet(aggregated);
    }
}
