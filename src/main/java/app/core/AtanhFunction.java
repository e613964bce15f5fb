package app.core;

import com.ezylang.evalex.EvaluationException;

/** Inverse hyperbolic tangent of a number. */
@ParameterName(name = "value")
public class AtanhFunction extends AbstractFunction {

  @Override
  public Value evaluate(ValueFactory valueFactory, ExpressionNode node, Value... parameterValues)
          throws EvaluationException {
    double value = parameterValues[0].numberValue().doubleValue();

    // Rejects ±1, where the result is infinite, and anything beyond, where it is undefined.
    if (Math.abs(value) >= 1.0) {
        throw new EvaluationException(node, "Absolute value must be less than 1");
    }

    // Example: 0.5 gives 0.5·ln 3 ≈ 0.549.
    return valueFactory.ofNumber(0.5d * Math.log((1.0d+value) / (1.0d-value)));
  }
}
