/*
 * Marker class used as a type token in ReflectionRegistry type descriptions.
 */
package unnamed;

public final class ClassTokenA {
}
