/*
 * A coroutine context, elements by key, whose plus gives an ExecutionContext again.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExecutionContext implements CoroutineContext {
    private final CoroutineContext elements;

    public ExecutionContext(CoroutineContext elements) {
        this.elements = elements;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return elements.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return elements.fold(initial, operation);
    }

    @Override
    public ExecutionContext plus(CoroutineContext context) {
        return new ExecutionContext(elements.plus(context));
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return elements.minusKey(key);
    }
}
