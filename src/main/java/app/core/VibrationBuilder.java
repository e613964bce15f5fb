package app.core;

import android.os.VibrationEffect;

import java.util.Set;

/**
 * Adds only allowed primitives to the composition. supported starts true and, once cleared, never
 * becomes true again.
 */
public final class VibrationBuilder {

    public final VibrationEffect.Composition composition;
    public final Set allowedPrimitives;
    public boolean supported;

    public VibrationBuilder(VibrationEffect.Composition composition, Set set) {
        this.composition = composition;
        this.allowedPrimitives = set;
        this.supported = true;
    }

    public final void addPrimitive(float scale, int primitiveId, int delay) {
        Integer primitive = Integer.valueOf(primitiveId);
        Set set = this.allowedPrimitives;
        if (set.contains(primitive)) {
            this.composition.addPrimitive(primitiveId, scale, delay);
        } else {
            HapticPrimitives.Companion.getClass();
            // Primitive 2 falls back to primitive 1 when that one is available.
            if (primitiveId != 2 || !set.contains(1)) {
                // The primitive is dropped, but later calls still add primitives that are allowed.
                this.supported = false;
            } else {
                this.composition.addPrimitive(1, scale, delay);
            }
        }
    }
}
