/*
 * A size provider that always resolves to the fixed ImageSize it was built with, whatever the
 * context, and whose equality is based on that size.
 */
package app.core;

public final class RealSizeResolver implements SizeProvider {

    public final ImageSize size;

    public RealSizeResolver(ImageSize size) {
        this.size = size;
    }

    @Override
    public final Object resolve(ResolveContext context) {
        return this.size;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RealSizeResolver)) {
            return false;
        }
        RealSizeResolver other = (RealSizeResolver) object;
        if (!ObjectsUtil.areEqual(this.size, other.size)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, two resolvers with equal sizes give the same hash.
        return this.size.hashCode();
    }

    @Override
    public final String toString() {
        return "RealSizeResolver(size=" + this.size + ')';
    }
}
