/*
 * A mutable record of an index, its click controller and its lifecycle stages; both stage fields
 * start at RESUMED in the two filled constructors.
 */
package app.core;

public final class LifecycleState {

    public int startIndex;
    public int startOffset;
    public int index;
    public int endIndex;
    public int endOffset;
    public ClickController holder;
    public LifecycleStage previousState;
    public LifecycleStage lifecycleState;
    public boolean pendingRestore;

    /**
     * Leaves every field at its default: zero ints, null references and false.
     */
    public LifecycleState() {
    }

    public LifecycleState(int index, ClickController holder) {
        this.index = index;
        this.holder = holder;
        this.pendingRestore = false;
        this.previousState = LifecycleStage.RESUMED;
        this.lifecycleState = LifecycleStage.RESUMED;
    }

    /**
     * The variant value is not read; it only selects this constructor, which differs from the
     * two-argument one by setting pendingRestore to true.
     */
    public LifecycleState(int index, ClickController holder, int variant) {
        this.index = index;
        this.holder = holder;
        this.pendingRestore = true;
        this.previousState = LifecycleStage.RESUMED;
        this.lifecycleState = LifecycleStage.RESUMED;
    }
}
