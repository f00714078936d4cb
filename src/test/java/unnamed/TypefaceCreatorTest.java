/*
 * Robolectric tests, run with native graphics, for TypefaceCreator: one checks which FontInfo
 * findBestFont picks from candidate arrays for a given int argument; the other checks that
 * createTypefaceFromResource returns a Typeface from raw font bytes and null for an unresolvable
 * id, with the app cache directory left empty either way.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import java.io.*;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefaceCreatorTest {
    @Test
    public void findBestFontFollowsScoreRule() {
        FontInfo italic600 = new FontInfo(600, true), upright700 = new FontInfo(700, false);
        assertSame(upright700, TypefaceCreator.findBestFont(new FontInfo[] {italic600, upright700}, 3));
        FontInfo upright400 = new FontInfo(400, false), italic400 = new FontInfo(400, true);
        assertSame(italic400, TypefaceCreator.findBestFont(new FontInfo[] {upright400, italic400}, 2));
        // Two equal upright 400 fonts follow the italic one, and assertSame expects the first
        // instance, so a later tie must not replace an earlier match.
        assertSame(upright400, TypefaceCreator.findBestFont(new FontInfo[] {italic400, upright400, new FontInfo(400, false)}, 0));
        assertNull(TypefaceCreator.findBestFont(new FontInfo[0], 1));
    }

    @Test
    public void createTypefaceFromResourceLoadsFontAndLeavesNoFile() throws IOException {
        // Both overridden factory methods just return null; only createTypefaceFromResource is
        // called here.
        TypefaceCreator creator = new TypefaceCreator() {
            public Typeface createFromFontFamily(Context c, FontFamilyFiles f, Resources r, int i) {
                return null;
            }

            public Typeface createFromFontInfo(Context c, FontInfo[] fonts, int i) {
                return null;
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // The test needs this system font file at this path; if it is missing, readAllBytes throws
        // and the test fails.
        byte[] font = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        Resources fonts = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            // Every id yields the same font bytes.
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(font);
            }
        };
        assertNotNull(creator.createTypefaceFromResource(app, fonts, 1, null, 0));
        assertEquals(0, app.getCacheDir().list().length);
        assertNull(creator.createTypefaceFromResource(app, base, 0x7f0fffff, null, 0));
        assertEquals(0, app.getCacheDir().list().length);
    }
}
