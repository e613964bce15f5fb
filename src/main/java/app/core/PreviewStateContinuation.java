/*
 * One suspend-lambda class that serves five unrelated jobs, chosen by label: updating a video
 * preview's loader and slider from a PreviewState, copying RGBA plane bytes into a Bitmap,
 * registering or removing a broadcaster subscriber, showing a wallpaper hint chip, and writing
 * three byte arrays to a stream. Each call to invoke uses this instance only as a template. It
 * calls create to build a fresh continuation holding the same captured values plus the incoming
 * argument in resultValue. It then runs invokeSuspend on that copy synchronously with the unit
 * result. Checked exceptions from any branch escape unwrapped through sneakyThrow.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.ui.LoadingAnimationView;
import dralalio.launcher.util.exception.ClientIsOutdatedException;

import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

public final class PreviewStateContinuation extends ContinuationBase implements ActionFunction {
    /**
     * Selects the branch in invokeSuspend, create and invoke. Values 0 to 3 have their own cases,
     * and every other value takes the stream-writing default (create uses 4 for it).
     */
    public final int label;
    /**
     * Holds the argument of the current step: the state, broadcaster, wallpaper status or stream
     * set by create, or the plane for label 1.
     */
    public Object resultValue;
    public final Object capturedFirst;
    public final Object capturedSecond;
    public final Object capturedThird;

    /**
     * Builds the label-1 pixel-copy step. The plane goes into resultValue because create does not
     * replace it for this label.
     */
    public PreviewStateContinuation(Image.Plane plane, Image image, ByteBuffer buffer, Bitmap bitmap, CoroutineCallback completion) {
        super(2, completion);
        this.label = 1;
        this.resultValue = plane;
        this.capturedFirst = image;
        this.capturedSecond = buffer;
        this.capturedThird = bitmap;
    }

    /**
     * resultValue stays null here. create fills it with the incoming value for every label except
     * 1.
     */
    public PreviewStateContinuation(Object first, Object second, Object third, CoroutineCallback completion, int label) {
        super(2, completion);
        this.label = label;
        this.capturedFirst = first;
        this.capturedSecond = second;
        this.capturedThird = third;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Checked exceptions from the stream writes are rethrown unchanged
        try {
            // Each branch first rethrows a failed resume result, then reads its captured values by
            // the types its label implies.
            switch (this.label) {
                case 0: {
                    PreviewState state = (PreviewState) this.resultValue;
                    CoroutineIntrinsics.throwOnFailure(result);
                    PreviewHolder holder = (PreviewHolder) this.capturedFirst;
                    ValueProvider flow = holder.flow;
                    LoadingAnimationView view = (LoadingAnimationView) this.capturedSecond;
                    Slider slider = (Slider) this.capturedThird;
                    // Loading shows the spinner. Ready hides it, starts audio and shows the
                    // slider. Idle changes nothing. Hidden and Error hide the slider.
                    if (ObjectsUtil.matches(state, LoadingState.INSTANCE)) {
                        view.show();
                    } else if (ObjectsUtil.matches(state, ReadyState.INSTANCE)) {
                        view.hide();
                        AudioController audio = holder.audio;
                        audio.play();
                        slider.setVisibility(View.VISIBLE);
                    } else if (ObjectsUtil.matches(state, IdleState.INSTANCE)) {
                    } else if (ObjectsUtil.matches(state, HiddenState.INSTANCE)) {
                        slider.setVisibility(View.INVISIBLE);
                    } else {
                        // Error and Unsupported both send a report to the reporter held in the
                        // holder's flow. Only the error report carries the playback message and
                        // the original exception.
                        if (state instanceof ErrorState) {
                            slider.setVisibility(View.INVISIBLE);
                            ((ErrorReporter) flow.getValue()).report("Failed to play video", ((ErrorState) state).exception);
                        } else if (ObjectsUtil.matches(state, UnsupportedState.INSTANCE)) {
                            ((ErrorReporter) flow.getValue()).report(null, new ClientIsOutdatedException());
                        } else {
                            // Any state that matches no branch ends the step with an exception.
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                case 1: {
                    ByteBuffer buffer = (ByteBuffer) this.capturedSecond;
                    CoroutineIntrinsics.throwOnFailure(result);
                    Image.Plane plane = (Image.Plane) this.resultValue;
                    int pixelStride = plane.getPixelStride();
                    // Holds one pixel's bytes. pixelStride must be at least 4, because indices 0
                    // to 3 are read below.
                    byte[] pixelBytes = new byte[pixelStride];
                    Image image = (Image) this.capturedFirst;
                    int height = image.getHeight();
                    for (int y = 0; y < height; y++) {
                        ((Buffer) buffer).position(plane.getRowStride() * y);
                        int width = image.getWidth();
                        for (int x = 0; x < width; x++) {
                            // The bytes are taken as R, G, B, A and repacked as an ARGB int. For
                            // example, bytes {0x10, 0x20, 0x30, 0xFF} become 0xFF102030.
                            buffer.get(pixelBytes, 0, pixelStride);
                            ((Bitmap) this.capturedThird).setPixel(x, y, ((pixelBytes[3] & 0xff) << 24) | ((pixelBytes[0] & 0xff) << 16) | ((pixelBytes[1] & 0xff) << 8) | (pixelBytes[2] & 0xff));
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                case 2: {
                    Subscriber subscriber = (Subscriber) this.capturedSecond;
                    CoroutineIntrinsics.throwOnFailure(result);
                    Broadcaster broadcaster = (Broadcaster) this.resultValue;
                    Object value = this.capturedFirst;
                    // A non-null captured value registers the subscriber with it. A null value
                    // stops the broadcaster and then drops the subscriber from its set.
                    if (value != null) {
                        broadcaster.register(subscriber, value);
                    } else {
                        broadcaster.stop();
                        broadcaster.subscribers.remove(subscriber);
                    }
                    // The updater is applied on both paths, after the subscriber set has changed.
                    Updater.apply((Updater) this.capturedThird, broadcaster);
                    return UnitResult.INSTANCE;
                }
                case 3: {
                    Chip chip = (Chip) this.capturedFirst;
                    WallpaperStatus status = (WallpaperStatus) this.resultValue;
                    CoroutineIntrinsics.throwOnFailure(result);
                    int ordinal = status.ordinal();
                    // Ordinal 0 leaves the chip's text, icon and listener as they were, and only
                    // the visibility logic below runs.
                    if (ordinal == 0) {
                    } else if (ordinal == 1) {
                        chip.setText(R.string.wallpaper_drag_zoom_hint);
                        chip.setChipIconResource(R.drawable.ic_ip_act_gesture_tap);
                        // Clearing the listener and clickability keeps a previous
                        // unavailable-state click handler from firing on the hint.
                        chip.setOnClickListener(null);
                        chip.setClickable(false);
                    } else if (ordinal == 2) {
                        chip.setText(R.string.wallpaper_unavailable_hint);
                        chip.setChipIconResource(R.drawable.ic_ip_act_alert);
                        // Only the unavailable state makes the chip clickable, through a listener
                        // built from the captured fragment and view.
                        chip.setOnClickListener(new ChipClickListener(11, (ThemeEditorFragment) this.capturedSecond, (View) this.capturedThird));
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Any status other than HIDDEN shows the chip, and HIDDEN removes it from
                    // layout with GONE.
                    boolean isVisible = status != WallpaperStatus.HIDDEN;
                    // The 300 ms fade-in runs only when the chip goes from not shown to shown, so
                    // repeated updates do not restart it.
                    if (isVisible && chip.getVisibility() != View.VISIBLE) {
                        chip.setAlpha(0.0F);
                        chip.animate().alpha(1.0F).setInterpolator(Interpolators.DECELERATE).setDuration(300L);
                    }
                    chip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    return UnitResult.INSTANCE;
                }
                default: {
                    OutputStream stream = (OutputStream) this.resultValue;
                    CoroutineIntrinsics.throwOnFailure(result);
                    // The three arrays are written in captured order with no separator or length
                    // prefix.
                    stream.write((byte[]) this.capturedFirst);
                    stream.write((byte[]) this.capturedSecond);
                    stream.write((byte[]) this.capturedThird);
                    return UnitResult.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CoroutineCallback create(CoroutineCallback completion, Object value) {
        switch (this.label) {
            case 0: {
                // Captured values carry over and the incoming state becomes resultValue. Each call
                // therefore gets its own continuation, and the template is left unchanged.
                PreviewStateContinuation continuation = new PreviewStateContinuation((PreviewHolder) this.capturedFirst, (LoadingAnimationView) this.capturedSecond, (Slider) this.capturedThird, completion, 0);
                continuation.resultValue = value;
                return continuation;
            }
            case 1:
                // The pixel-copy step rebuilds from the captured plane, image, buffer and bitmap.
                // The incoming value is not stored.
                return new PreviewStateContinuation((Image.Plane) this.resultValue, (Image) this.capturedFirst, (ByteBuffer) this.capturedSecond, (Bitmap) this.capturedThird, completion);
            case 2: {
                Subscriber subscriber = (Subscriber) this.capturedSecond;
                Updater updater = (Updater) this.capturedThird;
                PreviewStateContinuation continuation = new PreviewStateContinuation(this.capturedFirst, subscriber, updater, completion, 2);
                continuation.resultValue = value;
                return continuation;
            }
            case 3: {
                PreviewStateContinuation continuation = new PreviewStateContinuation((Chip) this.capturedFirst, (ThemeEditorFragment) this.capturedSecond, (View) this.capturedThird, completion, 3);
                continuation.resultValue = value;
                return continuation;
            }
            default: {
                PreviewStateContinuation continuation = new PreviewStateContinuation((byte[]) this.capturedFirst, (byte[]) this.capturedSecond, (byte[]) this.capturedThird, completion, 4);
                continuation.resultValue = value;
                return continuation;
            }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Every branch follows the same pattern. It casts the first argument only to document the
        // expected type, passes it through create, and runs the new continuation to completion
        // before returning unit.
        switch (this.label) {
            case 0: {
                PreviewState state = (PreviewState) first;
                CoroutineCallback continuation = (CoroutineCallback) second;
                PreviewStateContinuation newContinuation = (PreviewStateContinuation) create(continuation, state);
                UnitResult unit = UnitResult.INSTANCE;
                newContinuation.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                FrameSource source = (FrameSource) first;
                CoroutineCallback continuation = (CoroutineCallback) second;
                PreviewStateContinuation newContinuation = (PreviewStateContinuation) create(continuation, source);
                UnitResult unit = UnitResult.INSTANCE;
                newContinuation.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                Broadcaster broadcaster = (Broadcaster) first;
                CoroutineCallback continuation = (CoroutineCallback) second;
                PreviewStateContinuation newContinuation = (PreviewStateContinuation) create(continuation, broadcaster);
                UnitResult unit = UnitResult.INSTANCE;
                newContinuation.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                WallpaperStatus status = (WallpaperStatus) first;
                CoroutineCallback continuation = (CoroutineCallback) second;
                PreviewStateContinuation newContinuation = (PreviewStateContinuation) create(continuation, status);
                UnitResult unit = UnitResult.INSTANCE;
                newContinuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                OutputStream stream = (OutputStream) first;
                CoroutineCallback continuation = (CoroutineCallback) second;
                PreviewStateContinuation newContinuation = (PreviewStateContinuation) create(continuation, stream);
                UnitResult unit = UnitResult.INSTANCE;
                newContinuation.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Relies on erasure of T so the cast is unchecked and nothing is wrapped. The RuntimeException
     * return type lets callers write throw sneakyThrow(...) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
