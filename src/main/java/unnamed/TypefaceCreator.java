/*
 * Base for building Typeface objects from font families, font-info arrays or a raw resource.
 * Subclasses supply the two abstract factories. The shared code picks the closest font for a style
 * and loads a resource by copying it to a temporary file. createFallbackTypeface throws unless a
 * subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceCreator {
    public TypefaceCreator() {
        new ConcurrentHashMap<>();
    }

    public abstract Typeface createFromFontFamily(
            Context context,
            FontFamilyFiles fontFamily,
            Resources resources,
            int fontIndex
    );

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int fontIndex);

    public Typeface createFallbackTypeface(Context context, List list, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    // Lower score is a closer match: weight distance counts double, an italic mismatch adds one.
    public static FontInfo findBestFont(FontInfo[] fonts, int style) {
        FontInfo bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        // Style bit 1 selects weight 700 and bit 2 selects italic. For style 3 with fonts (600,
        // italic) and (700, upright), the scores are 200 and 1, so the upright 700 font wins. Ties
        // keep the earlier font, and an empty array gives null.
        int targetWeight = ((style & 1) != 0) ? 700 : 400;
        boolean targetItalic = (style & 2) != 0;
        for (FontInfo font : fonts) {
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == targetItalic ? 0 : 1);
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    public Typeface createTypefaceFromResource(
            Context context,
            Resources resources,
            int resourceId,
            String resourcePath,
            int style
    ) {
        // Every failure returns null, and the finally block deletes the temporary file whether or
        // not loading succeeded.
        File tempFile = FontFiles.createTempFile(context);
        if (tempFile == null) {
            return null;
        }

        try {
            if (!FontFiles.copyResource(tempFile, resources, resourceId)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

}
