/*
 * Checks the expression calculator that Koin supplies: a hyperbolic function's value, unary minus
 * after an operator and doubled, a domain error returned as its message string, and null for input
 * that does not parse.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpressionCalculatorTest {
    @Test
    fun calculatesWithTheAppsFunctionAndOperator() {
        val calculator = GlobalContext.get().get<ExpressionCalculator>()

        // Results come back as strings, so the numeric case is parsed and compared within 1e-4.
        assertEquals(0.5493, calculator.calculate("atanh(0.5)")!!.toDouble(), 1e-4)
        assertEquals("-6", calculator.calculate("2*-3"))
        assertEquals("4", calculator.calculate("--4"))
        assertEquals("Absolute value must be less than 1", calculator.calculate("atanh(1)"))
        assertNull(calculator.calculate("hello"))
    }
}
