package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Plays the host runtime's part on Robolectric: starts an activity with the launch intent, gives
// the module its AppContext, reads its definition and runs OnCreate; events are kept in order.
class ModuleHost(launch: Intent) {
    val app = RuntimeEnvironment.getApplication()!!
    val activity: Activity = Robolectric.buildActivity(Activity::class.java, launch).setup().get()
    val events = ArrayList<Pair<String, Map<String, Any?>>>()
    val module = ShareIntentModule().also { it.appContext = AppContext(app, activity) { name, body -> events.add(name to body) } }
    val definition = module.definition().also { it.onCreate() }

    fun call(name: String) = definition.functions.getValue(name)()
}

// A content URI that the app's content resolver serves with these bytes.
fun serve(uri: String, content: String): Uri = Uri.parse(uri).also {
    shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, content.byteInputStream())
}

fun share(text: String?, vararg uris: Uri) =
    Intent(if (uris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND).apply {
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        if (uris.size == 1) putExtra(Intent.EXTRA_STREAM, uris[0])
        if (uris.size > 1) putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(*uris))
    }
