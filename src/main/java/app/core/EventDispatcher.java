/*
 * Holds one handler and one event payload so that a later call to dispatch hands the payload's
 * value to the handler.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;

public final class EventDispatcher implements Dispatchable {
  public final EventHandler handler;

  public final EventPayload event;

  public EventDispatcher(
      final EventHandler handler,
      final EventPayload event) {
    super();
    this.handler = handler;
    this.event = event;
  }

  @Override
  public final void dispatch() {
    final EventPayload event;
    // ChangeEvent and ResetEvent both pass their value to the same handler; any other payload type
    // throws NoWhenBranchMatchedException, so new payload types need a branch here.
    if (!((event = this.event) instanceof ChangeEvent)) {
      if (event instanceof ResetEvent) {
        this.handler.handle(((ResetEvent) event).value);
        return;
      } else {
        throw new NoWhenBranchMatchedException();
      }
    }
    this.handler.handle(((ChangeEvent) event).value);
  }
}
