package aykj.net.commerce.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * Groups the items of a collection by a key that a GroupBy computes for each item.
 */
public class ListGroupsUtils {

    /**
     * Returns key -> items with that key, keys in order of first appearance. A null collection
     * gives an empty map.
     */
    public static <K, V> Map<K, List<V>> group(Collection<V> list, GroupBy<K> groupBy) {
        Map<K, List<V>> map = new LinkedHashMap<>();
        if (list == null) {
            return map;
        }
        for (V item : list) {
            K key = groupBy.groupby(item);
            List<V> group = map.get(key);
            if (group == null) {
                group = new ArrayList<>();
                map.put(key, group);
            }
            group.add(item);
        }
        return map;
    }

    public interface GroupBy<T> {
        T groupby(Object obj);
    }
}
