/*
 * A coroutine body that builds a sheet on the review state's context, fills it from that state,
 * and shows it as an onboarding dialog.
 */
package app.core;

/** Shows a screen's restore sheet. */
public final class ReviewAction implements ActionFunction {
    public final ReviewState state;

    public ReviewAction(ReviewState state, Continuation completion, int kind) {
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        SheetBuilder sheetBuilder = new SheetBuilder(state.context);
        SheetDialogs.addFromProvider(sheetBuilder, state, 0);
        new OnboardingDialog(sheetBuilder, null).show();
        return Unit.UNIT;
    }
}
