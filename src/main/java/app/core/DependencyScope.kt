/*
 * Resolves a dependency by class, qualifier and parameters from the wrapped Koin scope; a missing
 * definition makes get throw.
 */
package app.core

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** A Koin scope as the app's definition bodies see it. */
class DependencyScope(val scope: Scope) {
    fun resolve(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any =
        scope.get(clazz, qualifier, parameters)
}
