/*
 * Opens a file channel on demand; opening may fail with an IOException.
 */
package app.core;

import java.io.IOException;
import java.nio.channels.FileChannel;

/** Opens a file channel. */
public interface ChannelSource {
    FileChannel openChannel() throws IOException;
}
