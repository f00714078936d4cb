/*
 * File helpers for loading fonts: a new temporary file in the cache folder, and copying a raw
 * resource into a file.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FontFiles {
    // Returns a new empty file in the context's cache folder, or null if it can't be made.
    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        try {
            return cacheDir == null ? null : File.createTempFile(".font", null, cacheDir);
        } catch (IOException e) {
            return null;
        }
    }

    // Copies the raw resource id into file; false if it can't be read or written.
    public static boolean copyResource(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
