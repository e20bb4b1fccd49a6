/*
 * Small list helpers: filter copies the matching elements of a list into a new ArrayList in their
 * original order, and asList boxes each element of a long array into a new list.
 */
package com.lanvoria.kit.internal.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> filtered = new ArrayList<>();
        for (T entity : list) {
            if (predicate.apply(entity)) {
                filtered.add(entity);
            }
        }

        return filtered;
    }

    public static List<Long> asList(long[] arr) {
        List<Long> list = new ArrayList<>();

        for (long n : arr) {
            list.add(n);
        }

        return list;
    }

    public interface Predicate<T> {
        boolean apply(T obj);
    }
}
