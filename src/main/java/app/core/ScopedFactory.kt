/*
 * Resolves one dependency when called, and only kind's parity picks it.
 */
package app.core

/** Resolves one dependency from a scope when first asked: even kinds the calculator, odd kinds the calendar. */
class ScopedFactory(val scope: DependencyScope, val kind: Int) : () -> Any {
    /**
     * Kotlin's % keeps the sign, so kind -3 gives -1 and resolves the calendar like 7 does. Kind 4
     * gives the calculator.
     */
    override fun invoke(): Any =
        scope.resolve(if (kind % 2 == 0) ExpressionCalculator::class else CalendarRepository::class, null, null)
}
