package app.core;

/** What a MediaDataSource opens. */
public final class DataRequest {
}
