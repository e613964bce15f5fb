/*
 * Filters targets against live state: a target is accepted only when isApplicable approves it and
 * matches returns true for the source's current state.
 */
package app.core;

public abstract class BaseFilter implements Filter {

    public final StateSource source;

    public BaseFilter(StateSource source) {
        this.source = source;
    }

    @Override
    public final ValueStream asFlow(FilterOptions options) {
        return Streams.create(new FilterStreamBlock(this, null, 10));
    }

    @Override
    public final boolean accepts(FilterTarget target) {
        // Because of short-circuit order, currentState is read only for targets that are
        // applicable.
        return (isApplicable(target) && matches(this.source.currentState()));
    }

    public abstract int getPriority();

    public abstract boolean matches(Object value);
}
