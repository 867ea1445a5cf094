/*
 * FunctionType whose invoke maps one untyped Object to another Object.
 */
package functions;

public interface Transformer extends types.FunctionType {
    Object invoke(Object input);
}
