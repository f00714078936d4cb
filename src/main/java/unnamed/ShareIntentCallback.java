/*
 * A single Function1 whose behavior is chosen by caseIndex at construction. It acts on the
 * sharedText, sharedItems and fileCount state of its ShareIntentModule. Case 0 turns pending
 * shared content into a result map, copying each shared content URI into a per-call cache
 * directory under a total byte budget. Case 1 clears the pending state and resets the intent, and
 * case 2 only resets the intent. Any other index treats the argument as a new Intent and hands it
 * to the module. Cases 0 and 1 leave the module with no text, an empty item list and a zero count.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class ShareIntentCallback implements Function1 {
    /**
     * 0, 1 and 2 select the fixed branches, and any other value selects the Intent handler.
     */
    public final int caseIndex;
    public final ShareIntentModule owner;

    public ShareIntentCallback(ShareIntentModule owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        ShareIntentModule shareIntentModule = this.owner;
        switch (this.caseIndex) {
            case 0: {
                LinkedHashMap result;
                String text = shareIntentModule.sharedText;
                List<Uri> items = shareIntentModule.sharedItems;
                // With no text and no items, nothing is collected or reset, and null is returned.
                if (text != null || !items.isEmpty()) {
                    result = new LinkedHashMap();
                    if (text != null) {
                        result.put("text", text);
                    }
                    // Dropped-item counter. It starts from the module's fileCount, so items
                    // counted before this call are reported as well.
                    int dropped = shareIntentModule.fileCount;
                    if (!items.isEmpty()) {
                        // The same token names the cache subdirectory and is returned as nonce,
                        // which ties the returned uris to that directory.
                        String randomToken = ShareIntentModule.randomToken();
                        File shareDir = new File(new File(shareIntentModule.getAppContext().getCacheDirectory(), "share-intent"), randomToken);
                        ArrayList uris = new ArrayList();
                        // Remaining byte budget for all copied files
                        long budget = 52427776;
                        for (Uri uri : items) {
                            // Once the budget is spent, later URIs are counted as dropped without
                            // being opened.
                            if (budget <= 0) {
                                dropped++;
                            } else {
                                Context context = shareIntentModule.getAppContext().contextHolder.context();
                                Pair copied = null;
                                if (context != null) {
                                    ContentResolver contentResolver = context.getContentResolver();
                                    // A URI is copied only when a context and a resolver exist and
                                    // the module's isExternalUri accepts it. Otherwise copied stays
                                    // null and the URI counts as dropped.
                                    if (contentResolver != null && shareIntentModule.isExternalUri(uri)) {
                                        String extension = "";
                                        String type = contentResolver.getType(uri);
                                        if (type == null) {
                                            type = "";
                                        }
                                        // The extension comes from the resolver's MIME type first.
                                        // The last path segment is used only when the MIME type
                                        // yields no extension.
                                        String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                                        if (extensionFromMimeType != null) {
                                            extension = ".".concat(extensionFromMimeType);
                                        } else {
                                            String lastPathSegment = uri.getLastPathSegment();
                                            if (lastPathSegment != null) {
                                                int dot = StringSearch.lastIndexOf(lastPathSegment, '.', 0, 6);
                                                // For 'photo.JPEG' with the dot at index 5, the
                                                // length 10 minus 5 gives 5, which is within 9.
                                                // 'JPEG' is all letters, so the extension is
                                                // '.jpeg'. A suffix such as 'tar-gz' fails the
                                                // character check, so no extension is added. dot > 0
                                                // rejects a name whose dot comes first.
                                                if (dot > 0 && lastPathSegment.length() - dot <= 9) {
                                                    String suffix = lastPathSegment.substring(dot + 1);
                                                    boolean isLetterOrDigit = true;
                                                    for (char c : suffix.toCharArray()) {
                                                        if (!Character.isLetterOrDigit(c)) {
                                                            isLetterOrDigit = false;
                                                            break;
                                                        }
                                                    }
                                                    // Only a short alphanumeric suffix is used as the extension
                                                    if (isLetterOrDigit) {
                                                        extension = ".".concat(suffix.toLowerCase(Locale.ROOT));
                                                    }
                                                }
                                            }
                                        }
                                        // Created lazily, so the directory exists only once a copy
                                        // is attempted.
                                        if (!shareDir.exists()) {
                                            shareDir.mkdirs();
                                        }
                                        // The copy may use at most what remains of the budget.
                                        long limit = Math.min(52427776, budget);
                                        File target = new File(shareDir, ShareIntentModule.randomToken().concat(extension));
                                        try {
                                            InputStream openInputStream = contentResolver.openInputStream(uri);
                                            if (openInputStream != null) {
                                                boolean complete;
                                                long copiedBytes;
                                                try {
                                                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                                                    try {
                                                        byte[] buffer = new byte[65536];
                                                        copiedBytes = 0;
                                                        // Copies in 64 KiB chunks. The read that pushes the
                                                        // total past limit stops the copy with complete false,
                                                        // before that chunk is written.
                                                        while (true) {
                                                            int read = openInputStream.read(buffer);
                                                            if (read >= 0) {
                                                                copiedBytes += read;
                                                                if (copiedBytes > limit) {
                                                                    complete = false;
                                                                    break;
                                                                }
                                                                fileOutputStream.write(buffer, 0, read);
                                                            } else {
                                                                complete = true;
                                                                break;
                                                            }
                                                        }
                                                    } catch (Throwable th) {
                                                        CloseableKt.closeFinally(fileOutputStream, th);
                                                        throw th;
                                                    }
                                                    fileOutputStream.close();
                                                } catch (Throwable th) {
                                                    CloseableKt.closeFinally(openInputStream, th);
                                                    throw th;
                                                }
                                                openInputStream.close();
                                                // An oversized or empty copy is deleted, and the URI
                                                // counts as dropped. A full copy yields the file URI
                                                // string and its byte count.
                                                if (!complete || copiedBytes == 0) {
                                                    target.delete();
                                                } else {
                                                    copied = new Pair(Uri.fromFile(target).toString(), Long.valueOf(copiedBytes));
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception while opening or copying removes the
                                            // partial file. copied then stays null, so the URI
                                            // counts as dropped.
                                            target.delete();
                                        }
                                    }
                                }
                                if (copied == null) {
                                    dropped++;
                                } else {
                                    uris.add(copied.getFirst());
                                    // Example: with the budget at 52427776, a 30000000-byte file
                                    // leaves 22427776. A following 25000000-byte file then exceeds
                                    // its limit and is dropped.
                                    budget -= ((Number) copied.getSecond()).longValue();
                                }
                            }
                        }
                        if (!uris.isEmpty()) {
                            result.put("uris", uris);
                            result.put("nonce", randomToken);
                        } else {
                            // No copy succeeded, so the directory made for this call is removed.
                            shareDir.delete();
                        }
                    }
                    // Pending state is cleared even when every item was dropped.
                    shareIntentModule.sharedText = null;
                    shareIntentModule.sharedItems = EmptyList.INSTANCE;
                    shareIntentModule.fileCount = 0;
                    // A map with neither text nor uris gives null, so the dropped count is
                    // reported only alongside text or uris.
                    if (result.isEmpty()) {
                        return null;
                    }
                    if (dropped > 0) {
                        result.put("dropped", Integer.valueOf(dropped));
                    }
                    return result;
                }
                return null;
            }
            case 1: {
                shareIntentModule.sharedText = null;
                shareIntentModule.sharedItems = EmptyList.INSTANCE;
                shareIntentModule.fileCount = 0;
                ShareIntentModule.stripShareExtras(shareIntentModule);
                return Unit.INSTANCE;
            }
            case 2: {
                ShareIntentModule.stripShareExtras(shareIntentModule);
                return Unit.INSTANCE;
            }
            default: {
                // When the module handles the intent, it is stored on the current activity, if
                // there is one, via setIntent.
                Intent intent = (Intent) obj;
                if (ShareIntentModule.handleIntent(shareIntentModule, intent, true)) {
                    Activity activity = shareIntentModule.getAppContext().currentActivity();
                    if (activity != null) {
                        activity.setIntent(intent);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
