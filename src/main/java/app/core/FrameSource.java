package app.core;

/** Gives the frames of a preview. */
public interface FrameSource {
}
