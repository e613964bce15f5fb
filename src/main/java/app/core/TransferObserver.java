package app.core;

import androidx.media3.datasource.TransferListener;

/** Told of a data source's transfers (media3's TransferListener). */
public interface TransferObserver extends TransferListener {
}
