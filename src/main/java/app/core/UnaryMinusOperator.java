/*
 * EvalEx prefix operator that negates a single numeric operand using the expression's configured
 * MathContext, and raises an unsupported-data-type evaluation error for any other operand type.
 */
package app.core;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.operators.AbstractOperator;
import com.ezylang.evalex.operators.PrefixOperator;
import com.ezylang.evalex.parser.Token;

/**
 * Registered as a prefix operator that is not left-associative.
 */
@PrefixOperator(leftAssociative = false)
public class UnaryMinusOperator extends AbstractOperator {
    @Override
    public EvaluationValue evaluate(Expression expression, Token operatorToken, EvaluationValue... operands) throws EvaluationException {
        EvaluationValue operand = operands[0];
        if (operand.isNumberValue()) {
            // negate rounds to the configured precision, and convertValue turns the resulting
            // number back into an EvaluationValue.
            return expression.convertValue(operand.getNumberValue().negate(expression.getConfiguration().getMathContext()));
        } else {
            throw EvaluationException.ofUnsupportedDataTypeInOperation(operatorToken);
        }
    }
}
