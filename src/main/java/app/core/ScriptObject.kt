/*
 * Looks up members by name. member throws NoSuchElementException for a missing name, so check
 * hasMember first.
 */
package app.core

/** A script object: its members by name. */
class ScriptObject(private val members: Map<String, ScriptValue>) {
    fun hasMember(name: String) = name in members

    fun member(name: String) = members.getValue(name)
}
