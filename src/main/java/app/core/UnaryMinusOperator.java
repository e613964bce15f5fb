package app.core;

import com.ezylang.evalex.EvaluationException;

/**
 * Right-associative, so stacked prefixes such as "--x" are applied from the right.
 */
@OperatorInfo(leftAssociative = false)
public class UnaryMinusOperator extends BaseOperator {
    @Override
    public Value evaluate(EvalContext context, Token operatorToken, Value... operands) throws EvaluationException {
        Value operand = operands[0];
        if (operand.isNumber()) {
            // Negation rounds with the expression's MathContext, matching the precision of the
            // other arithmetic.
            return context.createValue(operand.getNumberValue().negate(context.getExpression().getMathContext()));
        } else {
            throw EvaluationException.ofUnsupportedDataTypeInOperation(operatorToken);
        }
    }
}
