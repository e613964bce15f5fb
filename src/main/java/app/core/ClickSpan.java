/*
 * A clickable span that forwards each tapped view to a function. Subclasses get this behaviour by
 * passing their function up.
 */
package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

/** Text that runs onClick with the view when tapped. */
public class ClickSpan extends ClickableSpan {
    public final OneArgFunction onClick;

    public ClickSpan(OneArgFunction onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View view) {
        onClick.invoke(view);
    }
}
