/*
 * Continuation frame for a suspending method of SuspendOwner: it keeps the resumed result and
 * state fields and re-enters the owner through resume.
 */
package app.core;

import java.util.ArrayList;

public final class SuspendingContinuation extends ContinuationBase {
  public final SuspendOwner owner;

  public int label;
  public Object result;
  public ArrayList items;


  public SuspendingContinuation(
      final SuspendOwner owner,
      final ContinuationBase completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(
      final Object value) {
    this.result = value;
    // Sets the sign bit of label before handing this frame back to owner.resume along with the
    // stored result.
    this.label |= Integer.MIN_VALUE;
    return owner.resume(null, this);
  }
}
