/*
 * Wraps a controller given at construction; callers refresh the page by calling
 * controller.refresh().
 */
package app.core;

/** A page shown in a host; its controller refreshes its content. */
public final class HostedPage {
    public final Controller controller;

    public HostedPage(Controller controller) {
        this.controller = controller;
    }

    public interface Controller {
        void refresh();
    }
}
