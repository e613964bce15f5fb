package app.core;

import androidx.media3.common.DataReader;

/** Reads media bytes (media3's DataReader). */
public interface MediaReader extends DataReader {
}
