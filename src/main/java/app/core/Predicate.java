/*
 * A single-method test that reports whether a given value satisfies it.
 */
package app.core;

public interface Predicate {

    boolean apply(Object value);

}
