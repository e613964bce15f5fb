/*
 * A suspend-style callback for a header tap. invoke runs the spec's action if one was given and
 * always returns Unit straight away, without suspending and without reading the dialog or view
 * arguments.
 */
package app.core;

/** Runs a header's action when the header is tapped. */
public final class HeaderAction implements SuspendFunction3 {
    public final HeaderSpec spec;

    public HeaderAction(HeaderSpec spec, Continuation completion, int kind) {
        this.spec = spec;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object completion) {
        if (spec.action != null) {
            spec.action.run();
        }
        return Unit.UNIT;
    }
}
