/*
 * A coroutine scope: what exposes a coroutine's context.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public interface jo0 extends CoroutineScope {
}
