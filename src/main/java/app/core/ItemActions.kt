/*
 * A single method that maps an app's package and user to an item; implementations may return null.
 */
package app.core

/** What the app's item lists act on: builds the item of an app. */
interface ItemActions {
    fun buildItem(user: PackageUser): Any?
}
