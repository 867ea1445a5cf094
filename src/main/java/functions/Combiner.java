/*
 * FunctionType whose combine takes two untyped Objects and returns one Object.
 */
package functions;

public interface Combiner extends types.FunctionType {
    Object combine(Object first, Object second);
}
