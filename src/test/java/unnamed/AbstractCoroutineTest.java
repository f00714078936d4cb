/*
 * Drives AbstractCoroutine through each CoroutineStart mode, using a hand-built suspend lambda and
 * a coroutine that records how it ended. Recorder stores either the completed value or a list of
 * cause and handled flag, then releases a latch that await waits on. Block runs its body on its
 * first step and returns the resumed value on any later one. The tests cover an executor's thread,
 * lazy start, undispatched start with a thread-local element, resumption after suspension, parent
 * and child coupling, and failures from the dispatcher or the completion hook.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.ThreadContextElementKt;
import org.junit.Test;

public class AbstractCoroutineTest {
    // A caller's coroutine that records how it completed.
    static class Recorder extends AbstractCoroutine {
        /**
         * Counted down once by whichever hook ends the coroutine; outcome is written before the
         * count-down, so the thread that gets past await sees it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Object outcome;

        Recorder(CoroutineContext context) {
            super(context, true);
        }

        @Override
        public void onCompleted(Object value) {
            outcome = value;
            done.countDown();
        }

        @Override
        public void onCancelled(Throwable cause, boolean handled) {
            // Cause and handled flag are kept together so one assertEquals can check both, as in
            // List.of(ERROR, false).
            outcome = List.of(cause, handled);
            done.countDown();
        }

        Object await() throws InterruptedException {
            // Fails the test rather than hanging if neither hook runs within five seconds.
            assertTrue(done.await(5, SECONDS));
            return outcome;
        }
    }

    // A compiled suspend lambda of arity 2 (receiver and completion) whose first step is body.
    static class Block extends SuspendLambda implements Function2<Object, Continuation<?>, Object> {
        private final Function<Block, Object> body;
        private int label;

        Block(Function<Block, Object> body, Continuation<?> completion) {
            super(2, completion);
            this.body = body;
        }

        Block(Function<Block, Object> body) {
            this(body, null);
        }

        @Override
        public Continuation<Unit> create(Object receiver, Continuation<?> completion) {
            // Each start gets a fresh Block with the same body, so its label begins at 0 and the
            // given completion receives the outcome.
            return (Continuation) new Block(body, completion);
        }

        @Override
        public Object invoke(Object receiver, Continuation<?> completion) {
            return new Block(body, completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            // A failed resume rethrows its exception here, before the label is consulted.
            ResultKt.throwOnFailure(result);
            // Example: the first call sees label 0, runs body and moves label to 1; a later
            // resumeWith("resumed") sees 1 and returns "resumed".
            return label++ == 0 ? body.apply(this) : result;
        }
    }

    /**
     * One shared instance, so a recorded cause can be compared with assertEquals, which for
     * exceptions means identity.
     */
    private static final IllegalStateException ERROR = new IllegalStateException("block failed");

    private static Object fail(Block self) {
        throw ERROR;
    }

    @Test
    public void defaultAndAtomicRunTheBlockAndComplete() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "worker"));
        Recorder ran = new Recorder(ExecutorsKt.from(worker));
        // The block returns the name of the thread it ran on, which shows the executor's
        // dispatcher was used.
        ran.startWith(CoroutineStart.DEFAULT, ran, new Block(self -> Thread.currentThread().getName()));
        assertEquals("worker", ran.await());
        worker.shutdown();
        Recorder failed = new Recorder(EmptyCoroutineContext.INSTANCE);
        failed.startWith(CoroutineStart.ATOMIC, failed, new Block(AbstractCoroutineTest::fail));
        // ATOMIC still runs the block; its throw ends the coroutine in onCancelled with handled
        // false.
        assertEquals(List.of(ERROR, false), failed.await());
    }

    @Test
    public void lazyRunsNothing() {
        Recorder lazy = new Recorder(EmptyCoroutineContext.INSTANCE);
        // Had LAZY run the block it would have thrown; the latch still at 1 shows that nothing ran
        // and no hook fired.
        lazy.startWith(CoroutineStart.LAZY, lazy, new Block(self -> fail(self)));
        assertEquals(1, lazy.done.getCount());
    }

    @Test
    public void undispatchedRunsInCallerThreadWithThreadElements() throws Exception {
        ThreadLocal<String> local = new ThreadLocal<>();
        Thread caller = Thread.currentThread();
        Recorder inside = new Recorder(ThreadContextElementKt.asContextElement(local, "inside"));
        // The block reports whether it ran on the caller's thread and what the thread-local held
        // while it ran.
        inside.startWith(CoroutineStart.UNDISPATCHED, inside, new Block(self -> List.of(Thread.currentThread() == caller, local.get())));
        assertEquals(List.of(true, "inside"), inside.await());
        Recorder failing = new Recorder(ThreadContextElementKt.asContextElement(local, "inside"));
        failing.startWith(CoroutineStart.UNDISPATCHED, failing, new Block(AbstractCoroutineTest::fail));
        assertEquals(List.of(ERROR, false), failing.await());
        // After the failing run, the caller's thread-local is back to its earlier null.
        assertNull(local.get());
    }

    @Test
    public void suspendedBlockCompletesWhenResumed() throws Exception {
        Block[] suspended = new Block[1];
        Recorder later = new Recorder(EmptyCoroutineContext.INSTANCE);
        later.startWith(CoroutineStart.DEFAULT, later, new Block(self -> {
            suspended[0] = self;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }));
        // The body stored itself and returned COROUTINE_SUSPENDED, so neither hook has fired; the
        // test relies on the body having run before startWith returned, since suspended[0] is read
        // next.
        assertEquals(1, later.done.getCount());
        // Resuming the stored Block runs its second step, which returns the passed value and
        // completes the Recorder with it.
        suspended[0].resumeWith("resumed");
        assertEquals("resumed", later.await());
    }

    @Test
    public void parentWaitsForChildrenAndTakesTheirErrors() throws Exception {
        Recorder parent = new Recorder(EmptyCoroutineContext.INSTANCE);
        Recorder child = new Recorder(parent.context);
        parent.startWith(CoroutineStart.UNDISPATCHED, parent, new Block(self -> "parent"));
        // The parent's block has returned, yet the parent is not done, because the child built on
        // its context has not run yet.
        assertEquals(1, parent.done.getCount());
        child.startWith(CoroutineStart.UNDISPATCHED, child, new Block(self -> "child"));
        assertEquals("parent", parent.await());
        assertEquals("child", child.await());
        assertThrows(IllegalStateException.class, () -> parent.resumeWith("again"));

        Recorder failingParent = new Recorder(EmptyCoroutineContext.INSTANCE);
        Recorder failingChild = new Recorder(failingParent.context);
        failingChild.startWith(CoroutineStart.UNDISPATCHED, failingChild, new Block(AbstractCoroutineTest::fail));
        failingParent.startWith(CoroutineStart.UNDISPATCHED, failingParent, new Block(self -> "parent"));
        // The child's failure is reported as handled, and the parent, started afterwards, is
        // cancelled with the same ERROR even though its block returned normally.
        assertEquals(List.of(ERROR, true), failingChild.await());
        assertEquals(List.of(ERROR, false), failingParent.await());
    }

    @Test
    public void startAndCompletionHookFailures() throws Exception {
        Recorder rejected = new Recorder(new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                throw new RejectedExecutionException("closed");
            }
        });
        // A dispatcher that refuses the work makes startWith rethrow, and the coroutine is also
        // cancelled with that same exception.
        RejectedExecutionException thrown = assertThrows(RejectedExecutionException.class,
                () -> rejected.startWith(CoroutineStart.DEFAULT, rejected, new Block(self -> "never")));
        assertEquals(List.of(thrown, false), rejected.await());

        Throwable[] handled = new Throwable[1];
        Recorder hookFails = new Recorder(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, e) -> {
            handled[0] = e;
            return Unit.INSTANCE;
        })) {
            @Override
            public void onCompleted(Object value) {
                throw new IllegalStateException("hook");
            }
        };
        hookFails.startWith(CoroutineStart.UNDISPATCHED, hookFails, new Block(self -> "done"));
        // An exception thrown by onCompleted reaches the context's exception handler wrapped in
        // FailureCause, with the hook's exception as its cause.
        assertEquals(FailureCause.class, handled[0].getClass());
        assertEquals("hook", handled[0].getCause().getMessage());
    }
}
