/*
 * Stand-in for the platform's hidden interface com.android.internal.util.Predicate, not the
 * platform's code: Android dropped it from later releases, and the served Fresco 0.9.0 image
 * pipeline still takes one to pick the cache entries it evicts.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
