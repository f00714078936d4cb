/*
 * Loads the app's native libraries through SoLoader under a class-wide lock, and also holds four
 * public string arrays of option values.
 */
package unnamed;

import com.facebook.soloader.SoLoader;

public abstract class NativeLibraryLoader {
    public static final String[] matchModes = {"best fit", "lookup"};
    public static final String[] collationAttributes = {"base", "accent", "case", "variant"};
    public static final String[] caseFirstModes = {"upper", "lower", "false"};
    public static final String[] usageModes = {"sort", "search"};

    public static final synchronized void loadNativeLibraries() {
        // A load failure here propagates to the caller, unlike the appmodules load below.
        SoLoader.loadLibrary("react_newarchdefaults");
        try {
            SoLoader.loadLibrary("appmodules");
        } catch (UnsatisfiedLinkError unused) {
            // appmodules is optional
        }
    }
}
