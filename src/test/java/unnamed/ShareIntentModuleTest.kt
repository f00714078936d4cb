/*
 * Tests ShareIntentModule through ModuleHost, which starts an activity with a share intent and
 * runs the module's OnCreate. The launch share is captured without an event, while later shares
 * arrive through onNewIntent and raise an onShare event. getPendingShare reports the pending share
 * as a map, and consumePendingShare copies its files into a cache folder and empties it.
 */
package unnamed

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareIntentModuleTest {
    private fun pending(host: ModuleHost) = host.call("getPendingShare") as Map<*, *>

    /**
     * consumePendingShare copies files into a subfolder of this one, named by the nonce it
     * returns.
     */
    private fun shareFolder(host: ModuleHost) = File(host.app.cacheDir, "share-intent")

    @Test
    fun launchShareIsCapturedWithoutEventAndStripped() {
        val host = ModuleHost(share("hello", Uri.parse("content://other.app/a"), Uri.parse("content://other.app/b")))
        assertEquals(emptyList<Any>(), host.events)
        assertEquals(mapOf("hasData" to true, "text" to "hello", "selectedCount" to 2, "fileCount" to 0, "token" to 1L), pending(host))
        val intent = host.activity.intent
        // After capture, the activity's intent is reduced to ACTION_MAIN with no text or stream
        // extras.
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertFalse(intent.hasExtra(Intent.EXTRA_TEXT) || intent.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun laterShareIsAnnouncedWithItsToken() {
        val host = ModuleHost(share("first"))
        host.definition.onNewIntent(share(null, Uri.parse("content://other.app/one")))
        // Each new share takes the next token, here 2 after the launch share's 1, and is announced
        // with it.
        assertEquals(listOf("onShare" to mapOf("token" to 2L)), host.events)
        assertEquals(mapOf("hasData" to true, "text" to null, "selectedCount" to 1, "fileCount" to 0, "token" to 2L), pending(host))
    }

    @Test
    fun consumeCopiesSharedFilesIntoANonceFolder() {
        val note = serve("content://other.app/docs/note.TXT", "milk")
        val noSuffix = serve("content://other.app/docs/readme", "eggs")
        val host = ModuleHost(share("list", note, noSuffix))
        val consumed = host.call("consumePendingShare") as Map<*, *>
        val nonce = consumed["nonce"] as String
        // The nonce is 24 lowercase hex digits and names the folder that holds every copy.
        assertTrue(nonce.matches(Regex("[0-9a-f]{24}")))
        val files = (consumed["uris"] as List<*>).map { File(Uri.parse(it as String).path!!) }
        assertEquals(listOf("milk", "eggs"), files.map { it.readText() })
        assertTrue(files.all { it.parentFile == File(shareFolder(host), nonce) })
        // A suffix is kept in lower case, TXT becoming txt; a URI without one gives a file without
        // an extension.
        assertEquals(listOf("txt", ""), files.map { it.extension })
        assertEquals(mapOf("text" to "list", "uris" to consumed["uris"], "nonce" to nonce), consumed)
        assertEquals(false, pending(host)["hasData"])
        // Consuming empties the pending share, so a second call returns null.
        assertNull(host.call("consumePendingShare"))
    }

    @Test
    fun clearPendingShareAndClearIntentData() {
        val host = ModuleHost(share("text", Uri.parse("content://other.app/a")))
        host.call("clearPendingShare")
        // Clearing drops the data and counts but keeps token 1.
        assertEquals(mapOf("hasData" to false, "text" to null, "selectedCount" to 0, "fileCount" to 0, "token" to 1L), pending(host))
        host.activity.intent = share("again")
        host.call("clearIntentData")
        assertEquals(Intent.ACTION_MAIN, host.activity.intent.action)
        assertFalse(host.activity.intent.hasExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun sharedUrisAreFilteredAndCounted() {
        val own = Uri.parse("content://org.robolectric.default.files/mine")
        val others = (1..11).map { Uri.parse("content://other.app/$it") }
        val host = ModuleHost(share("", *(others + others[0] + own).toTypedArray()))
        // Thirteen URIs go in: eleven distinct ones from another app, a repeat of the first and
        // one under the app's own authority; the expected counts are 10 selected and 2 files.
        assertEquals(mapOf("hasData" to true, "text" to null, "selectedCount" to 10, "fileCount" to 2, "token" to 1L), pending(host))
        // Neither text nor a usable URI: ignored, the pending share stays.
        host.definition.onNewIntent(share("", own))
        host.definition.onNewIntent(share(null, Uri.parse("file:///sdcard/x")))
        assertEquals(1L, pending(host)["token"])
        assertEquals(emptyList<Any>(), host.events)
        // Clip data is read when the stream extras give nothing.
        host.definition.onNewIntent(Intent(Intent.ACTION_SEND).apply { clipData = ClipData.newRawUri(null, others[0]) })
        assertEquals(1, pending(host)["selectedCount"])
    }

    @Test
    fun filesThatCannotBeCopiedAreDropped() {
        val empty = serve("content://other.app/empty.txt", "")
        val host = ModuleHost(share("note", empty, Uri.parse("content://other.app/unserved.txt")))
        // An empty file and an unserved URI are both dropped; the result counts them and has no
        // uris or nonce, and the share folder holds nothing.
        assertEquals(mapOf("text" to "note", "dropped" to 2), host.call("consumePendingShare"))
        assertEquals(emptyList<String>(), shareFolder(host).list()!!.toList())
    }
}
