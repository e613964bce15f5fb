/*
 * Each write opens its session's folder under dir, creating it if missing, and replaces one named
 * file there. The user file holds the id; the keys and internal-keys files hold a map as JSON.
 * Write failures go to ErrorReporter instead of the caller.
 */
package app.core;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/** Keeps each session's user id and keys in files of a folder of its own under dir. */
public final class MetadataStore {
    public final File dir;

    public MetadataStore(File dir) {
        this.dir = dir;
    }

    public void writeUserId(String sessionId, String userId) {
        // A null user id is written as an empty file, not skipped.
        write(sessionId, "user", userId == null ? "" : userId);
    }

    /** The internal keys go to a file apart from the user's. */
    public void writeKeys(String sessionId, Map keys, boolean internal) {
        write(sessionId, internal ? "internal-keys" : "keys", new JSONObject(keys).toString());
    }

    private void write(String sessionId, String name, String text) {
        File folder = new File(dir, sessionId);
        folder.mkdirs();
        // FileWriter truncates the file, so each write replaces the previous content.
        try (FileWriter out = new FileWriter(new File(folder, name))) {
            out.write(text);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }
}
