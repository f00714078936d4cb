/*
 * The job half of a coroutine. It completes once; while children it registered are unfinished it
 * waits, and completes when the last one does. A failing child hands its error to its parent,
 * which completes with that error, and the child's error is then marked handled.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;

public abstract class JobBase extends AbstractCoroutineContextElement implements JobElement {
    private JobBase parent;
    private int unfinishedChildren;
    private boolean completing;
    private Object proposedState;
    private Throwable childFailure;

    // active is false for a lazily started coroutine; nothing here reads it.
    public JobBase(boolean active) {
        super(JobKeys.KEY);
    }

    public final void initParentJob(JobElement parentJob) {
        if (parentJob instanceof JobBase) {
            parent = (JobBase) parentJob;
            synchronized (parent) {
                parent.unfinishedChildren++;
            }
        }
    }

    // Returns the final state, or COMPLETING_WAITING_CHILDREN while a child is unfinished.
    public final Object makeCompletingOnce(Object proposed) {
        synchronized (this) {
            if (completing) {
                throw new IllegalStateException("Job " + nameString() + " is already complete or completing, but is being completed with " + proposed);
            }
            completing = true;
            proposedState = proposed;
            if (unfinishedChildren > 0) {
                return JobSymbols.COMPLETING_WAITING_CHILDREN;
            }
        }
        return complete();
    }

    private Object complete() {
        Object state;
        synchronized (this) {
            state = childFailure != null ? new CompletedWithError(childFailure, false) : proposedState;
        }
        CompletedWithError error = state instanceof CompletedWithError ? (CompletedWithError) state : null;
        if (parent != null && error != null) {
            CompletedWithError.HANDLED.set(error, 1);
        }
        try {
            onCompletionInternal(state);
        } catch (Throwable e) {
            handleException(new FailureCause("Exception in completion handler of " + nameString(), e));
        }
        if (parent != null) {
            parent.childCompleted(error != null ? error.cause : null);
        }
        return state;
    }

    private void childCompleted(Throwable failure) {
        synchronized (this) {
            if (childFailure == null) {
                childFailure = failure;
            }
            if (--unfinishedChildren > 0 || !completing) {
                return;
            }
        }
        afterResume(complete());
    }

    public void afterResume(Object state) {
    }

    public abstract void onCompletionInternal(Object state);

    public abstract void handleException(FailureCause cause);

    public abstract String nameString();
}
