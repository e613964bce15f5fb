/*
 * Registers an expression function that returns the inverse hyperbolic tangent of its single
 * numeric argument, rejecting inputs whose magnitude is one or more.
 */
package app.core;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.AbstractFunction;
import com.ezylang.evalex.functions.FunctionParameter;
import com.ezylang.evalex.parser.Token;

/** Inverse hyperbolic tangent of a number. */
@FunctionParameter(name = "value")
public class AtanhFunction extends AbstractFunction {

  @Override
  public EvaluationValue evaluate(Expression expression, Token node, EvaluationValue... parameterValues)
          throws EvaluationException {
    double value = parameterValues[0].getNumberValue().doubleValue();

    // At 1 or -1 the logarithm's quotient divides by zero, and beyond that range the quotient
    // turns negative.
    if (Math.abs(value) >= 1.0) {
        throw new EvaluationException(node, "Absolute value must be less than 1");
    }

    // Uses atanh(x) = ½·ln((1+x)/(1−x)); for 0.5 this gives 0.5·ln(3) ≈ 0.549.
    return expression.convertDoubleValue(0.5d * Math.log((1.0d+value) / (1.0d-value)));
  }
}
