/*
 * Captures Android share intents (ACTION_SEND and ACTION_SEND_MULTIPLE) as a pending share and
 * exposes it through module functions. The pending share holds the text, up to ten content URIs
 * from other apps, a count of the remaining URIs, and a token that increases with each capture. A
 * launch intent is read in OnCreate without emitting an event, while OnNewIntent emits onShare
 * carrying the new token. After a successful capture the share data is stripped from the
 * activity's intent, so later reads of that intent no longer see it.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import java.security.SecureRandom
import java.util.ArrayList

class ShareIntentModule : Module() {
    var tokenCounter = 0L
    @JvmField
    var sharedText: String? = null
    @JvmField
    var sharedItems: List<@JvmSuppressWildcards Uri> = emptyList()
    @JvmField
    var fileCount = 0

    fun isExternalUri(uri: Uri): Boolean {
        // Accepts only content URIs whose authority does not contain this app's package name. A
        // missing authority or context yields false.
        if ("content" != uri.scheme) return false
        val authority = uri.authority ?: return false
        val ownPackage = appContext.contextHolder.context()?.packageName ?: return false
        return !authority.contains(ownPackage)
    }

    override fun definition() = ModuleDefinition {
        Name("ShareIntent")
        Events("onShare")
        OnCreate {
            val activity = appContext.currentActivity() ?: return@OnCreate
            activity.intent?.let { intent ->
                if (handleIntent(this@ShareIntentModule, intent, false)) {
                    stripShareExtras(this@ShareIntentModule)
                }
            }
        }
        OnNewIntent {
            if (handleIntent(this@ShareIntentModule, it, true)) {
                stripShareExtras(this@ShareIntentModule)
            }
        }
        Function("getPendingShare") {
            mapOf(
                "hasData" to (sharedText != null || sharedItems.isNotEmpty()),
                "text" to sharedText,
                "selectedCount" to sharedItems.size,
                "fileCount" to fileCount,
                "token" to tokenCounter,
            )
        }
        AsyncFunction<Any?>("consumePendingShare") { ShareIntentCallback(this@ShareIntentModule, 0).invoke(null) }
        AsyncFunction<Any?>("clearPendingShare") {
            sharedText = null
            sharedItems = emptyList()
            fileCount = 0
        }
        AsyncFunction<Any?>("clearIntentData") {
            stripShareExtras(this@ShareIntentModule)
        }
    }

    companion object {
        @JvmStatic
        fun handleIntent(module: ShareIntentModule, intent: Intent, emitEvent: Boolean): Boolean {
            val action = intent.action ?: return false
            if (action != Intent.ACTION_SEND && action != Intent.ACTION_SEND_MULTIPLE) return false

            // Empty text is treated as absent, so a share with blank text and no usable URIs is
            // ignored.
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { it.isNotEmpty() }
            val items = ArrayList<Uri>()

            if (action == Intent.ACTION_SEND) {
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Api33Intents.getStreamUri(intent)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                }
                uri?.let { items.add(it) }
            } else {
                val uris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Api33Intents.getStreamUris(intent)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                }
                uris?.filterNotNull()?.let { items.addAll(it) }
            }

            // clipData is consulted only when the stream extras gave no URIs.
            if (items.isEmpty()) {
                intent.clipData?.let { clip ->
                    for (i in 0 until clip.itemCount) {
                        clip.getItemAt(i).uri?.let { items.add(it) }
                    }
                }
            }

            if (text == null && items.isEmpty()) return false

            val filtered = items.distinct().filter { module.isExternalUri(it) }
            // When everything was filtered out and there is no text, the call returns false and
            // the existing pending share is left untouched.
            if (text == null && filtered.isEmpty()) return false

            module.sharedText = text
            module.sharedItems = filtered.take(10)
            // fileCount is every distinct URI minus those kept. For example, 12 distinct external
            // URIs keep 10 and give a fileCount of 2, and 3 distinct URIs with one belonging to
            // this app keep 2 and give 1.
            module.fileCount = items.distinct().size - module.sharedItems.size
            val newToken = ++module.tokenCounter

            if (emitEvent) {
                module.sendEvent("onShare", mapOf("token" to newToken))
            }
            return true
        }

        @JvmStatic
        fun stripShareExtras(module: ShareIntentModule) {
            val activity = module.appContext.currentActivity() ?: return
            val intent = activity.intent ?: return
            // Works on a copy that is then assigned back. Setting the action to MAIN and removing
            // data, clip data and the share extras stops handleIntent from accepting it again.
            val cleared = Intent(intent)
            cleared.action = Intent.ACTION_MAIN
            cleared.data = null
            cleared.clipData = null
            cleared.removeExtra(Intent.EXTRA_TEXT)
            cleared.removeExtra(Intent.EXTRA_STREAM)
            cleared.removeExtra(Intent.EXTRA_SUBJECT)
            cleared.removeExtra(Intent.EXTRA_TITLE)
            activity.intent = cleared
        }

        @JvmStatic
        fun randomToken(): String {
            // The token is built from 12 bytes drawn from SecureRandom and joined by ByteEncoding.
            val bytes = ByteArray(12)
            SecureRandom().nextBytes(bytes)
            return ByteEncoding.joinToString(bytes, "", ByteTransform(13), 30)
        }
    }
}
