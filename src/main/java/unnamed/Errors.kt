/*
 * Throws the errors of a rejected argument and of a call made in the wrong state.
 */
package unnamed

object Errors {
    fun illegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }
}
