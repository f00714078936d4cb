/*
 * Coroutine base that serves as both job and continuation, with a context made of the parent
 * context plus itself. Completion results flow through resumeWith into the job's state machine.
 * onCompletionInternal then routes the final state to the overridable onCancelled or onCompleted
 * hooks. startWith launches a block according to the ordinal of its start mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Base coroutine that is both a job and its own continuation.
 */
public abstract class AbstractCoroutine extends JobBase implements CoroutineScope, Continuation<Object> {
    /**
     * The context of this coroutine, which includes the coroutine itself.
     */
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent job is attached before context is built, so the link to the parent exists
        // before this coroutine becomes part of its own context.
        initParentJob(parentContext.get(JobKeys.KEY));
        context = parentContext.plus(this);
    }

    @Override
    public final void handleException(FailureCause cause) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, cause);
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof CompletedWithError) {
            CompletedWithError completed = (CompletedWithError) state;
            // handled is true only when the error's HANDLED flag reads 1.
            onCancelled(completed.cause, CompletedWithError.HANDLED.get(completed) == 1);
            return;
        }
        onCompleted(state);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    public void onCompleted(Object value) {
    }

    public final void startWith(CoroutineStart start, AbstractCoroutine receiver, Function2 block) {
        int ordinal = start.ordinal();
        // Ordinals 0 to 3 select a dispatched start, a lazy start, an intercepted resume and a run
        // in the caller's thread. Any other ordinal reaches noBranchMatched.
        if (ordinal == 0) {
            // Dispatched start
            try {
                DispatchedResume.resumeCancellable(Interception.intercepted(((ContinuationBase) block).create(receiver, this)), Unit.INSTANCE);
                return;
            } catch (Throwable e) {
                Throwable exception = e;
                // A failure here completes this coroutine with the unwrapped exception and is also
                // rethrown to the caller, unlike on the ordinal 3 path.
                if (exception instanceof WrappedException) {
                    exception = ((WrappedException) exception).wrapped;
                }
                resumeWith(Results.failure(exception));
                throw sneakyThrow(exception);
            }
        }
        if (ordinal == 1) {
            // Lazy start: nothing to run yet
            return;
        }
        if (ordinal == 2) {
            Interception.intercepted(((ContinuationBase) block).create(receiver, this)).resumeWith(Unit.INSTANCE);
            return;
        }
        if (ordinal != 3) {
            WhenErrors.noBranchMatched();
            return;
        }
        // Run the block directly in the caller's thread
        Object result;
        try {
            // The coroutine's thread context is installed while the block runs and restored in
            // finally, even when the block throws.
            Object saved = ThreadContextKt.updateThreadContext(context, null);
            try {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, this);
            } finally {
                ThreadContextKt.restoreThreadContext(context, saved);
            }
        } catch (Throwable e) {
            resumeWith(Results.failure(e instanceof WrappedException ? ((WrappedException) e).wrapped : e));
            return;
        }
        // COROUTINE_SUSPENDED means the block will complete later through resumeWith itself; any
        // other value is the finished result.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            resumeWith(result);
        }
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultValues.exceptionOrNull(result);
        // Failures become a CompletedWithError marked as not handled. COMPLETING_WAITING_CHILDREN
        // means completion waits for child jobs, so afterResume is skipped.
        Object state = makeCompletingOnce(exception != null ? new CompletedWithError(exception, false) : result);
        if (state == JobSymbols.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterResume(state);
    }

    @Override
    public final String nameString() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so checked exceptions pass without a throws clause.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
