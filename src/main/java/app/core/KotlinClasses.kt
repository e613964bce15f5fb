/*
 * Gives Java callers the KClass of a Java Class through Kotlin's kotlin extension.
 */
package app.core

import kotlin.reflect.KClass

/** The Kotlin class of a Java class, as Koin keys its definitions. */
object KotlinClasses {
    @JvmStatic
    fun of(clazz: Class<*>): KClass<*> = clazz.kotlin
}
