package types;

/**
 * Common marker of the function interfaces in package functions.
 */
public interface FunctionType {
}
