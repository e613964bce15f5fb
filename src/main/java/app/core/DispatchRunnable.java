/*
 * Holds one small deferred action as an integer id plus an untyped target object, and runs it when
 * posted to a handler or executor. run() switches on the id, casts the target to the type that
 * branch expects, and acts on it: view and animation tweaks, getting a root shell, resetting a
 * bandwidth meter after a network type change, sending pause and stop lifecycle events, draining a
 * shell job queue, and saving marked values or a queue to storage. Branch 4 chains into branch 0
 * by posting a new instance when no cached shell exists. Ids with no case of their own fall to the
 * default branch.
 */
package app.core;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.topjohnwu.superuser.NoShellException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.locks.ReentrantLock;

public final class DispatchRunnable implements Runnable {
    /**
     * The object the selected branch acts on; its runtime type must match what the branch for id
     * casts to, or run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in run(); 0 through 25 have their own cases and any other value runs the
     * default branch.
     */
    public final int id;

    public DispatchRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Clears pendingWrite, then under the holder's lock takes a snapshot only if the mark is set;
     * the store write uses that snapshot after the lock is released, so nothing is written when
     * the mark was clear.
     */
    private final void persistKeysIfMarked() {
        KeysHolder holder = (KeysHolder) this.target;
        holder.pendingWrite.set(null);
        Map keys = null;
        synchronized (holder) {
            if (holder.keysRef.isMarked()) {
                keys = ((KeyMap) holder.keysRef.getReference())
                        .snapshot();
                AtomicMarkableReference amr = holder.keysRef;
                // Stores the same map back with the mark cleared, so a second run with no new
                // change writes nothing.
                amr.set((KeyMap) amr.getReference(), false);
            }
        }
        if (keys != null) {
            SessionMetadata metadata = holder.owner;
            metadata.store
                    .writeKeys(metadata.sessionId,
                            keys, holder.internal);
        }
    }

    /**
     * Joins every item with the separator appended after each, so items "a","b" with separator ","
     * are stored as "a,b,"; an empty deque stores an empty string, and commit() writes
     * synchronously while the items lock is held.
     */
    private final void persistQueue() {
        PersistentQueue queue = (PersistentQueue) this.target;
        synchronized (queue.items) {
            SharedPreferences.Editor editor =
                    queue.prefs.edit();
            String key = queue.key;
            StringBuilder sb = new StringBuilder();
            ArrayDeque<String> items = (ArrayDeque<String>) queue.items;
            for (String item : items) {
                sb.append(item);
                sb.append(queue.separator);
            }
            editor.putString(key, sb.toString()).commit();
        }
    }

    private final void persistUserIdIfMarked() {
        SessionMetadata metadata = (SessionMetadata) this.target;
        String value = null;
        // A separate flag is needed because a marked value may itself be null, and that null is
        // still written.
        boolean changed = false;
        synchronized (metadata.userIdRef) {
            if (metadata.userIdRef.isMarked()) {
                value = (String) metadata.userIdRef.getReference();
                metadata.userIdRef.set(value, false);
                changed = true;
            }
        }
        if (changed) {
            metadata.store
                    .writeUserId(metadata.sessionId, value);
        }
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // Shells.getShell() may block, which is why branch 4 runs this branch on the shell
                // executor; on NoShellException the callback is never called.
                ShellCallback callback = (ShellCallback) this.target;
                try {
                    callback.onShell(Shells.getShell());
                } catch (NoShellException ignored) {
                }
                break;
            }
            case 1: {
                ((MaterialButton) this.target).requestLayout();
                break;
            }
            case 2: {
                NetworkTypeChange change = (NetworkTypeChange) this.target;
                // If the listener reference no longer yields an object, the type change is
                // dropped.
                NetworkListener listener = (NetworkListener) change.listenerRef.get();
                if (listener != null) {
                    int networkType = change.typeSource.getNetworkType();
                    BandwidthMeter meter = listener.meter;
                    synchronized (meter) {
                        // Nothing to do when type changes are ignored or the type is unchanged and resolved.
                        if ((meter.networkType != 0 && !meter.resetOnTypeChange)

                                || (meter.networkType == networkType && meter.countryCode != null)

                        ) {
                            break;
                        }
                        meter.networkType = networkType;
                        // The new type is stored first; types 0, 1 and 8 then leave the estimate,
                        // country code and samples untouched.
                        if (networkType == 1 || networkType == 0 || networkType == 8) {
                            break;
                        }
                        // The country code is resolved once per meter: the telephony network
                        // country ISO when available and non-empty, otherwise the default locale's
                        // country, both normalized.
                        if (meter.countryCode == null) {
                            Context context = meter.context;
                            String deviceName = DeviceInfo.NAME;
                            String cc;
                            TelephonyManager telephonyManager;
                            String countryIso;
                            if (context != null
                                    && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                                    && !TextUtils.isEmpty(countryIso = telephonyManager.getNetworkCountryIso())) {
                                cc = CountryCodes.normalize(countryIso);
                            } else {
                                cc = CountryCodes.normalize(Locale.getDefault().getCountry());
                            }
                            meter.countryCode = cc;
                        }
                        meter.bitrateEstimate = meter.initialBitrateEstimate(networkType);
                        long realtimeMillis = SystemClock.elapsedRealtime();
                        // Elapsed time counts only while streams are active; for example a sample
                        // started at 10,000 ms with now at 10,750 ms reports 750 ms with
                        // sampleBytes, and with no streams it reports 0 ms.
                        int durationMs = 0;
                        if (meter.streamCount > 0) {
                            durationMs = (int) (realtimeMillis - meter.sampleStartTimeMs);
                        }
                        meter.reportBandwidth(durationMs, meter.sampleBytes, meter.bitrateEstimate);
                        // A fresh sample window begins here, and the totals and percentile samples
                        // are emptied, so later estimates count only from this type change.
                        meter.sampleStartTimeMs = realtimeMillis;
                        meter.sampleBytes = 0L;
                        meter.totalElapsedMs = 0L;
                        meter.totalBytes = 0L;
                        SlidingPercentile percentile = meter.percentile;
                        percentile.samples.clear();
                        percentile.sortOrder = -1;
                        percentile.nextIndex = 0;
                        percentile.totalWeight = 0;
                    }
                }
                break;
            }
            case 3: {
                ((FloatingActionButton) this.target).setTranslationY(0.0f);
                break;
            }
            case 4: {
                ShellRequester requester = (ShellRequester) this.target;
                // The requester is wrapped in a ShellCallback with id 11; a cached shell is handed
                // over at once on this thread, otherwise branch 0 runs on the shell executor.
                ShellCallback callback = new ShellCallback(11, requester);
                ShellSession session = Shells.getCachedShell();
                if (session != null) {
                    callback.onShell(session);
                } else {
                    ShellSession.EXECUTOR.execute(new DispatchRunnable(0, callback));
                }
                break;
            }
            case 5: {
                ((PendingCounter) this.target).pendingCount--;
                break;
            }
            case 6: {
                ((Animator) this.target).start();
                break;
            }
            case 7: {
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                LifecycleDispatcher dispatcher = tracker.dispatcher;
                // Pause is sent when no activity is resumed; stop follows only once a pause has
                // been sent and none is started, so stop never precedes pause here.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    dispatcher.dispatch(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    dispatcher.dispatch(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    break;
                }
                break;
            }
            case 8: {
                ((DeferredAction) this.target).perform();
                break;
            }
            case 9: {
                ((HostedPage) this.target).controller.refresh();
                break;
            }
            case 10: {
                TrackingLiveData liveData = (TrackingLiveData) this.target;
                boolean hasActiveObservers = liveData.hasActiveObservers();
                // compareAndSet is evaluated before the observer check, so running becomes true
                // even when no observer is active; the refresh block is launched only when both
                // hold.
                if (liveData.running.compareAndSet(false, true) && hasActiveObservers) {
                    SharedState sharedState = liveData.owner.scope;
                    CoroutineLauncher.launch(sharedState, liveData.dispatcher, 0, new RefreshBlock(liveData, null, 0), 2);
                }
                break;
            }
            case 11: {
                PrimaryHandle handle = (PrimaryHandle) this.target;
                ArrayList selectedIds = handle.selectedIds;
                ArrayList selectedKeys = new ArrayList();
                // One key is added per matching entry, so a group holding several selected items
                // adds its key several times.
                Iterator groupIterator = handle.registry.groups.values().iterator();

                while (groupIterator.hasNext()) {
                    ItemGroup group = (ItemGroup) groupIterator.next();
                    int i = 0;
                    while (i < group.entries.size()) {
                        ListEntry entry = (ListEntry) group.entries.get(i);
                        if ((entry instanceof ItemEntry) && selectedIds.contains(entry.itemId)) {
                            int packedKey = group.packedKey;
                            // Low 24 bits and high 8 bits of the packed key.
                            selectedKeys.add(new ItemKey(16777215 & packedKey, packedKey >>> 24));
                        }
                        i++;
                    }
                }
                SelectionListener selectionListener = handle.listener;
                selectionListener.onSelectionApplied(selectedIds, selectedKeys);
                SelectionBar selectionBar = handle.selectionBar;
                (selectionBar != null ? selectionBar : null).dismiss();
                // The listener receives this same list object, which is emptied right after it
                // returns.
                selectedIds.clear();
                break;
            }
            case 12: {
                ((FadingIndicator) this.target).view.animate().alpha(0.0f).setInterpolator(Interpolators.DEFAULT).setDuration(250L);
                break;
            }
            case 13: {
                PreferenceView preferenceView = (PreferenceView) this.target;
                // Detaches the adapter, removes the overlay from its container, and then unbinds
                // the host.
                preferenceView.recyclerView.setAdapter(null);
                preferenceView.container.removeView(preferenceView.overlay);
                PreferenceBinder.bind(preferenceView.host, null);
                break;
            }
            case 14: {
                this.persistQueue();
                break;
            }
            case 15: {
                ShellSession session = (ShellSession) this.target;
                // Run queued jobs until the queue is empty, then mark the session idle.
                while (true) {
                    QueuedJob job;
                    ArrayDeque queue = session.queue;
                    ReentrantLock lock = session.lock;
                    lock.lock();
                    try {
                        // Polling and clearing running share one lock hold, so a caller that adds
                        // jobs under this lock sees either its job taken or the session marked
                        // idle.
                        job = (QueuedJob) queue.poll();
                        if (job == null) {
                            session.running = false;
                            session.idle.signalAll();
                        }
                    } finally {
                        lock.unlock();
                    }
                    if (job == null) {
                        break;
                    }
                    try {
                        // Each job runs outside the lock; an IOException from one job is dropped
                        // and the loop goes on to the next.
                        session.execute(job);
                    } catch (IOException ignored) {
                    }
                }
                break;
            }
            case 16: {
                int settling = 1;
                SettleRunnable settleRunnable = (SettleRunnable) this.target;
                // Cleared first so the runnable can be posted again while settling continues.
                settleRunnable.isPosted = false;
                SideSheetBehavior sideSheetBehavior = settleRunnable.behavior;
                SheetDragHelper dragHelper = settleRunnable.dragHelper;
                // Settling continues only while a drag helper exists and reports more motion;
                // otherwise, if the behavior still reports state 2, it is set straight to the
                // target state.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    settling = 0;
                }
                if (settling != 0) {
                    settleRunnable.continueSettlingToState(settleRunnable.targetState);
                    break;
                } else if (sideSheetBehavior.getState() == 2) {
                    sideSheetBehavior.setState(settleRunnable.targetState);
                    break;
                }
                break;
            }
            case 17: {
                ((TextInputLayout) this.target).getEditText().requestLayout();
                break;
            }
            case 18: {
                ((Chip) this.target).setVisibility(View.GONE);
                break;
            }
            case 19: {
                LoadingOverlay loadingOverlay = (LoadingOverlay) this.target;
                if (!loadingOverlay.activity.isDestroyed()) {
                    // Skipped once the activity is destroyed.
                    loadingOverlay.progressView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 20: {
                this.persistUserIdIfMarked();
                break;
            }
            case 21: {
                this.persistKeysIfMarked();
                break;
            }
            case 22: {
                ((PendingUpdate) this.target).apply();
                break;
            }
            case 23: {
                WallpaperScrollTask task = (WallpaperScrollTask) this.target;
                WallpaperCollectionActivity activity = task.activity;
                ArrayList pendingKeys = task.pendingKeys;
                // Nothing happens with no pending keys; the keys are read here but not removed.
                if (!pendingKeys.isEmpty()) {
                    Iterator sectionIterator = task.sections.iterator();
                    WallpaperSection section;
                    do {
                        if (!sectionIterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        section = (WallpaperSection) sectionIterator.next();
                    } while (!ObjectsUtil.areEqual(ListUtil.first(pendingKeys), section.key));
                    PositionIndex index = task.index;
                    WallpaperCategory category = section.category;
                    int position;
                    // With extra items, the primary range [0, primaryEnd) is searched first, then
                    // the extra range; an extra hit maps to a list position, e.g. extraStart 10,
                    // hit at 13, primaryEnd 20 gives 23.
                    if (index.extraItems != null) {
                        position = index.indexOf(category, index.items, 0, index.primaryEnd, 4);
                        if (position == -1) {
                            int extraIndex = index.indexOf(category, index.extraItems, index.extraStart, index.extraEnd, 4);
                            if (extraIndex != -1) {
                                position = (extraIndex - index.extraStart) + index.primaryEnd;
                            } else {
                                position = -1;
                            }
                        }
                    } else {
                        position = index.indexOf(category, index.items, 0, index.size, 4);
                    }
                    if (position != -1) {
                        HeaderMotionLayout headerLayout = activity.headerLayout;
                        // The header is expanded with a 300 ms transition only when it is not
                        // already at progress 1.
                        if (headerLayout.getProgress() != 1f) {
                            headerLayout.setTransitionDuration(300);
                            headerLayout.expand();
                        }
                        RecyclerView recyclerView = activity.wallpaperList;
                        RecyclerView list = recyclerView != null ? recyclerView : null;
                        // A target at or beyond the last visible item scrolls 3 further, e.g. last
                        // visible 8 and position 12 scrolls to 15; earlier targets scroll exactly.
                        list.smoothScrollToPosition((position >= ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() ? 3 : 0) + position);
                    }
                }
                break;
            }
            case 24: {
                ViewGroup viewGroup = ((DialogHost) this.target).container;
                HostedView child = null;
                // The child is notified only when the container holds exactly one child, which is
                // cast to HostedView.
                if (viewGroup.getChildCount() == 1) {
                    child = (HostedView) viewGroup.getChildAt(0);
                }
                if (child != null) {
                    child.onAttached(viewGroup);
                    break;
                }
                break;
            }
            case 25: {
                IntentRequest request = (IntentRequest) this.target;
                request.source.getAction();
                // The result callback always receives null from this branch.
                request.resultCallback.onResult(null);
                break;
            }
            default: {
                // Every id outside 0 to 25 lands here, with the target treated as a ScriptScope
                // whose host gets a new ScopeTask with id 3.
                ScriptScope scope = (ScriptScope) this.target;
                ((BaseTaskHost) scope.host).enqueue(new ScopeTask(3, scope));
                break;
            }
        }
    }
}
