package app.core;

import kotlin.NoWhenBranchMatchedException;

public final class EventDispatcher implements Dispatchable {
  public final EventHandler target;

  public final EventPayload event;

  public EventDispatcher(
      final EventHandler target,
      final EventPayload targetValue) {
    super();
    this.target = target;
    this.event = targetValue;
  }

  /**
   * Only ChangeEvent and ResetEvent payloads are handled; any other type throws
   * NoWhenBranchMatchedException.
   */
  @Override
  public final void dispatch() {
    final EventPayload targetValue;
    if (!((targetValue = this.event) instanceof ChangeEvent)) {
      if (targetValue instanceof ResetEvent) {
        this.target.handle(((ResetEvent) targetValue).value);
        return;
      } else {
        throw new NoWhenBranchMatchedException();
      }
    }
    this.target.handle(((ChangeEvent) targetValue).value);
  }
}
