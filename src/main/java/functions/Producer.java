/*
 * FunctionType with a no-argument invoke that returns an untyped Object.
 */
package functions;

public interface Producer extends types.FunctionType {
    Object invoke();
}
