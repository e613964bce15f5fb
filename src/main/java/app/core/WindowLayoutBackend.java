/*
 * Window layout backend that passes its component and callback to WindowLayoutBase unchanged.
 */
package app.core;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowLayoutBackend extends WindowLayoutBase {
    public WindowLayoutBackend(WindowLayoutComponent component, LayoutCallback callback) {
        super(component, callback);
    }
}
