package unnamed

import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

// The module under its host: a launch share, its capture and copy, then a share that arrives
// later. Run with: mvn -q test -Dtest=ShareIntentExample
@RunWith(RobolectricTestRunner::class)
class ShareIntentExample {
    @Test
    fun run() {
        val note = serve("content://com.example.files/docs/note.txt", "Shopping: milk, eggs")
        val photo = serve("content://com.example.files/img/photo.JPEG", "not really a photo")
        val host = ModuleHost(share("Look at these", note, photo))
        println("pending share: ${host.call("getPendingShare")}")
        val consumed = host.call("consumePendingShare") as Map<*, *>
        println("consumed: $consumed")
        for (uri in consumed["uris"] as List<*>) {
            println("  $uri holds \"${File(Uri.parse(uri as String).path!!).readText()}\"")
        }
        host.definition.onNewIntent(share("A later link https://example.com"))
        println("events: ${host.events}")
        println("pending share: ${host.call("getPendingShare")}")
    }
}
