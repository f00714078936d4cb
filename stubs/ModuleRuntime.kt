/*
 * Stand-in for the app's module runtime (the Expo modules runtime of a React Native app), which is
 * not served as a Java library: only the types and members that ShareIntentModule and
 * ShareIntentCallback call. ModuleDefinition records what a module declares, so that a host can
 * run its OnCreate, hand it new intents and call its functions by name; events sent by the module
 * go to the listener that the host gives its AppContext.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.File

class ContextHolder(private val context: Context?) {
    fun context(): Context? = context
}

class AppContext(
    context: Context,
    private val activity: Activity?,
    val eventListener: (String, Map<String, Any?>) -> Unit,
) {
    @JvmField
    val contextHolder = ContextHolder(context)
    val cacheDirectory: File = context.cacheDir

    fun currentActivity(): Activity? = activity
}

abstract class Module {
    lateinit var appContext: AppContext

    fun sendEvent(name: String, body: Map<String, Any?>) = appContext.eventListener(name, body)

    abstract fun definition(): ModuleDefinition
}

class ModuleDefinition {
    var name = ""
    val events = ArrayList<String>()
    var onCreate: () -> Unit = {}
    var onNewIntent: (Intent) -> Unit = {}
    val functions = HashMap<String, () -> Any?>()

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events.addAll(names)
    }

    fun OnCreate(body: () -> Unit) {
        onCreate = body
    }

    fun OnNewIntent(body: (Intent) -> Unit) {
        onNewIntent = body
    }

    fun <R> Function(name: String, body: () -> R) {
        functions[name] = body
    }

    // The runtime answers a promise with the result; here the host receives it directly.
    fun <R> AsyncFunction(name: String, body: () -> R) {
        functions[name] = body
    }
}

fun ModuleDefinition(block: ModuleDefinition.() -> Unit) = ModuleDefinition().apply(block)
