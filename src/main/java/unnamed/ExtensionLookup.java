/*
 * Registry of extensions to recognize while parsing. No extension is declared in the project, so
 * it has nothing to find.
 */
package unnamed;

public final class ExtensionLookup {
}
