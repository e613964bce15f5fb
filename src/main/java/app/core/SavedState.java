/*
 * Saves a crop view's offset and scale through a Parcel, with the View's own saved state nested
 * first. writeToParcel and CREATOR must keep the same order: super state, offset x, offset y,
 * scale.
 */
package app.core;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/** The state a WallpaperCropView keeps across a restart: its offset and scale, over the View's own state. */
public final class SavedState implements Parcelable {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first float read becomes x and the
            // second y, matching writeToParcel. The class loader lets the nested View state be
            // read back.
            return new SavedState(in.readParcelable(SavedState.class.getClassLoader()),
                    new PointF(in.readFloat(), in.readFloat()), in.readFloat());
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public final Parcelable superState;
    public final PointF offset;
    public final float scale;

    /** Copies the offset, so later moves of the view do not change what was saved. */
    public SavedState(Parcelable superState, PointF offset, float scale) {
        this.superState = superState;
        this.offset = new PointF(offset.x, offset.y);
        this.scale = scale;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
        dest.writeFloat(offset.x);
        dest.writeFloat(offset.y);
        dest.writeFloat(scale);
    }
}
