/*
 * Contract for a media source built on MediaReader: a request is opened, the source is closed
 * afterwards, and the response headers, current URI and transfer observers are exposed alongside.
 */
package app.core;

import android.net.Uri;

import androidx.media3.datasource.AssetDataSource.AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource.ContentDataSourceException;
import androidx.media3.datasource.FileDataSource.FileDataSourceException;
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource.RawResourceDataSourceException;
import androidx.media3.datasource.cache.CacheDataSink.CacheDataSinkException;

import java.io.IOException;
import java.util.Map;

public interface MediaDataSource extends MediaReader {
  /**
   * Takes the request to open and returns a long; opening may fail with IOException.
   */
  long open(DataRequest dataSpec) throws IOException;

  /**
   * Each declared exception is an IOException subtype from media3, so callers must handle them as
   * checked exceptions.
   */
  void close() throws FileDataSourceException, RawResourceDataSourceException, HttpDataSourceException, ContentDataSourceException, AssetDataSourceException, CacheDataSinkException;

  Map getResponseHeaders();

  Uri getUri();

  void addTransferListener(TransferObserver transferListener);
}
