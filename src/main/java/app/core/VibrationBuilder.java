/*
 * Adds haptic primitives to a VibrationEffect composition only when the allowed set contains them.
 * The supported flag turns false once a requested primitive cannot be added, and nothing here sets
 * it back.
 */
package app.core;

import android.os.VibrationEffect;

import java.util.Set;

public final class VibrationBuilder {

    public final VibrationEffect.Composition composition;
    public final Set allowedPrimitives;
    public boolean supported;

    public VibrationBuilder(VibrationEffect.Composition composition, Set allowedPrimitives) {
        this.composition = composition;
        this.allowedPrimitives = allowedPrimitives;
        this.supported = true;
    }

    public final void addPrimitive(float scale, int primitiveId, int delay) {
        // The id is boxed so it can be looked up in the Set of allowed ids.
        Integer primitive = Integer.valueOf(primitiveId);
        Set set = this.allowedPrimitives;
        if (set.contains(primitive)) {
            this.composition.addPrimitive(primitiveId, scale, delay);
        } else {
            HapticPrimitives.Companion.getClass();
            // Thud falls back to click when click is available.
            if (primitiveId != VibrationEffect.Composition.PRIMITIVE_THUD || !set.contains(VibrationEffect.Composition.PRIMITIVE_CLICK)) {
                // The primitive is dropped rather than added, and the builder stays marked
                // unsupported for all later calls.
                this.supported = false;
            } else {
                this.composition.addPrimitive(VibrationEffect.Composition.PRIMITIVE_CLICK, scale, delay);
            }
        }
    }
}
