/*
 * Each replace stores its result back in text, so calls build on each other: "a-b-a" with a
 * replaced by x gives "x-b-x".
 */
package app.core

/** The text a StringReplacer looks for. */
typealias ReplaceTarget = String

/** The text a StringReplacer puts in its place. */
typealias ReplaceValue = String

/** Holds a text and replaces parts of it. */
class StringReplacer(var text: String) : ResourceHolder {
    /** Replaces every [target] in the text with [value] and returns the new text. */
    fun replace(target: ReplaceTarget, value: ReplaceValue, mode: ReplaceMode): String {
        // The when is an expression over every mode, so a new mode will not compile until it gets
        // a branch here.
        text = when (mode) {
            ReplaceMode.REPLACE -> text.replace(target, value)
        }
        return text
    }
}
