/*
 * The API 33 typed reads of Intent.EXTRA_STREAM, as one Uri and as a list of Uris.
 */
package unnamed

import android.content.Intent
import android.net.Uri

object Api33Intents {
    fun getStreamUri(intent: Intent): Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)

    fun getStreamUris(intent: Intent): ArrayList<Uri>? =
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
}
