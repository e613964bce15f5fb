package androidx.window.extensions.layout;

/**
 * Stand-in for androidx.window.extensions (not served by any registry; on devices the maker
 * provides this interface at run time). Only its type is used here.
 */
public interface WindowLayoutComponent {
}
