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
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class ShareIntentCallback implements Function1 {
    /**
     * 0, 1 and 2 select the fixed branches, and any other value selects the Intent handler.
     */
    public final int caseIndex;
    public final ShareIntentModule owner;

    public ShareIntentCallback(ShareIntentModule shareIntentModule, int i) {
        this.caseIndex = i;
        this.owner = shareIntentModule;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        EmptyLists emptyList = EmptyLists.INSTANCE;
        ShareIntentModule shareIntentModule = this.owner;
        switch (i) {
            case 0: {
                LinkedHashMap hashMap;
                String str = shareIntentModule.sharedText;
                List<Uri> list = shareIntentModule.sharedItems;
                // With no text and no items, nothing is collected or reset, and null is returned.
                if (str != null || !list.isEmpty()) {
                    hashMap = new LinkedHashMap();
                    if (str != null) {
                        hashMap.put("text", str);
                    }
                    // Dropped-item counter. It starts from the module's fileCount, so items
                    // counted before this call are reported as well.
                    int i2 = shareIntentModule.fileCount;
                    if (!list.isEmpty()) {
                        // The same token names the cache subdirectory and is returned as nonce,
                        // which ties the returned uris to that directory.
                        String randomToken = ShareIntentModule.randomToken();
                        File file = new File(new File(shareIntentModule.getAppContext().getCacheDirectory(), "share-intent"), randomToken);
                        ArrayList arrayList = new ArrayList();
                        // Remaining byte budget for all copied files
                        long j = 52427776;
                        for (Uri uri : list) {
                            // Once the budget is spent, later URIs are counted as dropped without
                            // being opened.
                            if (j <= 0) {
                                i2++;
                            } else {
                                Context f2 = shareIntentModule.getAppContext().contextHolder.context();
                                Pair obj2 = null;
                                if (f2 != null) {
                                    ContentResolver contentResolver = f2.getContentResolver();
                                    // A URI is copied only when a context and a resolver exist and
                                    // the module's isExternalUri accepts it. Otherwise obj2 stays
                                    // null and the URI counts as dropped.
                                    if (contentResolver != null && shareIntentModule.isExternalUri(uri)) {
                                        String concat = "";
                                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                                        String type = contentResolver.getType(uri);
                                        if (type == null) {
                                            type = "";
                                        }
                                        // The extension comes from the resolver's MIME type first.
                                        // The last path segment is used only when the MIME type
                                        // yields no extension.
                                        String extensionFromMimeType = singleton.getExtensionFromMimeType(type);
                                        if (extensionFromMimeType != null) {
                                            concat = ".".concat(extensionFromMimeType);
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
                                                    for (char charAt : suffix.toCharArray()) {
                                                        if (!Character.isLetterOrDigit(charAt)) {
                                                            isLetterOrDigit = false;
                                                            break;
                                                        }
                                                    }
                                                    // Only a short alphanumeric suffix is used as the extension
                                                    if (isLetterOrDigit) {
                                                        concat = ".".concat(suffix.toLowerCase(Locale.ROOT));
                                                    }
                                                }
                                            }
                                        }
                                        // Created lazily, so the directory exists only once a copy
                                        // is attempted.
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        // The copy may use at most what remains of the budget.
                                        long limit = Math.min(52427776, j);
                                        File file2 = new File(file, ShareIntentModule.randomToken().concat(concat));
                                        try {
                                            InputStream openInputStream = contentResolver.openInputStream(uri);
                                            if (openInputStream != null) {
                                                boolean z;
                                                long j3;
                                                try {
                                                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                                    try {
                                                        byte[] bArr = new byte[65536];
                                                        j3 = 0;
                                                        // Copies in 64 KiB chunks. The read that pushes the
                                                        // total past limit stops the copy with z false,
                                                        // before that chunk is written.
                                                        while (true) {
                                                            int read = openInputStream.read(bArr);
                                                            if (read >= 0) {
                                                                j3 += (long) read;
                                                                if (j3 > limit) {
                                                                    z = false;
                                                                    break;
                                                                }
                                                                fileOutputStream.write(bArr, 0, read);
                                                            } else {
                                                                z = true;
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
                                                if (!z || j3 == 0) {
                                                    file2.delete();
                                                } else {
                                                    obj2 = new Pair(Uri.fromFile(file2).toString(), Long.valueOf(j3));
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception while opening or copying removes the
                                            // partial file. obj2 then stays null, so the URI
                                            // counts as dropped.
                                            file2.delete();
                                        }
                                    }
                                }
                                if (obj2 == null) {
                                    i2++;
                                } else {
                                    arrayList.add(obj2.getFirst());
                                    // Example: with the budget at 52427776, a 30000000-byte file
                                    // leaves 22427776. A following 25000000-byte file then exceeds
                                    // its limit and is dropped.
                                    j -= ((Number) obj2.getSecond()).longValue();
                                }
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            hashMap.put("uris", arrayList);
                            hashMap.put("nonce", randomToken);
                        } else {
                            // No copy succeeded, so the directory made for this call is removed.
                            file.delete();
                        }
                    }
                    // Pending state is cleared even when every item was dropped.
                    shareIntentModule.sharedText = null;
                    shareIntentModule.sharedItems = emptyList;
                    shareIntentModule.fileCount = 0;
                    // A map with neither text nor uris gives null, so the dropped count is
                    // reported only alongside text or uris.
                    if (hashMap.isEmpty()) {
                        return null;
                    }
                    if (i2 > 0) {
                        hashMap.put("dropped", Integer.valueOf(i2));
                    }
                    return hashMap;
                }
                return null;
            }
            case 1: {
                shareIntentModule.sharedText = null;
                shareIntentModule.sharedItems = emptyList;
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
