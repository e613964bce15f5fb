package app.core;

import kotlin.NoWhenBranchMatchedException;

public final class EventDispatcher implements Dispatchable {
  public final EventHandler target;

  public final EventPayload event;

  public EventDispatcher(
      final EventHandler target,
      final EventPayload event) {
    super();
    this.target = target;
    this.event = event;
  }

  /**
   * Only ChangeEvent and ResetEvent payloads are handled; any other type throws
   * NoWhenBranchMatchedException.
   */
  @Override
  public final void dispatch() {
    final EventPayload event;
    if (!((event = this.event) instanceof ChangeEvent)) {
      if (event instanceof ResetEvent) {
        this.target.handle(((ResetEvent) event).value);
        return;
      } else {
        throw new NoWhenBranchMatchedException();
      }
    }
    this.target.handle(((ChangeEvent) event).value);
  }
}
