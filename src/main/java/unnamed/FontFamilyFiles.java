/*
 * The files of one font family, handed to TypefaceCreator.createFromFontFamily.
 */
package unnamed;

public class FontFamilyFiles {
}
