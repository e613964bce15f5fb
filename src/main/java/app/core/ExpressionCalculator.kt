/*
 * Evaluates typed arithmetic with EvalEx, configured with an extra ATANH function and a
 * replacement "-" operator. calculate returns plain decimal text for a number and null when the
 * text does not count as an expression.
 */
package app.core

import android.content.Context
import com.ezylang.evalex.BaseException
import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration
import java.util.AbstractMap.SimpleEntry

/** Works out a typed arithmetic expression with EvalEx, with the app's atanh and prefix minus. */
open class ExpressionCalculator(context: Context?) {
    /**
     * Without a Context there is no configuration, so calculate always returns null;
     * DisabledCalculator relies on this.
     */
    private val configuration: ExpressionConfiguration? = context?.let {
        ExpressionConfiguration.defaultConfiguration()
            .withAdditionalFunctions(SimpleEntry("ATANH", AtanhFunction()))
            .withAdditionalOperators(SimpleEntry("-", UnaryMinusOperator()))
    }

    /** The result as text, an error message for an expression that fails, or null for text that is no expression. */
    open fun calculate(text: String): String? {
        val expression = Expression(text, configuration ?: return null)
        return try {
            expression.validate()
            // Text with undefined names, such as "x+1", is treated as no expression.
            if (expression.undefinedVariables.isNotEmpty()) return null
            val value = expression.evaluate()
            // For example, 2.50 becomes "2.5" and 1E+3 becomes "1000"; a result that is not a
            // number gives null.
            if (value.isNumberValue) value.numberValue.stripTrailingZeros().toPlainString() else null
        } catch (e: BaseException) {
            // Parse failures mean no expression, while other EvalEx errors return their message as
            // the result.
            if (e is com.ezylang.evalex.parser.ParseException) null else e.message
        }
    }
}

/** The calculator when EvalEx could not be set up: it answers nothing. */
class DisabledCalculator : ExpressionCalculator(null)
