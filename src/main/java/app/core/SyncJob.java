/*
 * invoke makes a fresh copy bound to the caller's completion and runs its body at once; the body
 * never suspends and only stamps the service's last sync time.
 */
package app.core;

/** Suspend lambda that syncs the service once. */
public final class SyncJob extends ContinuationBase implements ActionFunction {
    public final SyncServiceImpl service;
    public final int kind;

    public SyncJob(SyncServiceImpl service, int kind) {
        this(service, kind, null);
    }

    public SyncJob(SyncServiceImpl service, int kind, Continuation completion) {
        // Arity 2 matches invoke, which takes the coroutine scope and the continuation.
        super(2, completion);
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineIntrinsics.throwOnFailure(result);
        // Wall-clock milliseconds, so the stamp moves if the device clock is changed.
        service.lastSyncTime = System.currentTimeMillis();
        return UnitValue.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SyncJob(service, kind, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The scope is handed to create but not kept; only service and kind carry over.
        SyncJob job = (SyncJob) create((Continuation) completion, scope);
        return job.invokeSuspend(UnitValue.INSTANCE);
    }
}
