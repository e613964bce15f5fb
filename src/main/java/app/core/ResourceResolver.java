/*
 * Maps a resource name to its resolved resource.
 */
package app.core;

public interface ResourceResolver {
	ResolvedResource resolve(String resName);
}
