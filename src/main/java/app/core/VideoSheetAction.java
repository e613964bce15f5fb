/*
 * Starts playback as soon as the sheet binds its view: invoke ignores the dialog, casts the view
 * to VideoView, sets the VideoData's URI, calls start and returns Unit.
 */
package app.core;

import android.widget.VideoView;

/** Binds a sheet's video view: plays the video. */
public final class VideoSheetAction implements ActionFunction {
    public final int kind;
    public final Navigator navigator;
    public final VideoData video;

    public VideoSheetAction(int kind, Navigator navigator, VideoData video) {
        this.kind = kind;
        this.navigator = navigator;
        this.video = video;
    }

    @Override
    public Object invoke(Object dialog, Object view) {
        VideoView videoView = (VideoView) view;
        videoView.setVideoURI(video.uri);
        videoView.start();
        return Unit.UNIT;
    }
}
