/*
 * Marker interface extending types.FunctionType without adding any methods.
 */
package functions;

public interface Supplier extends types.FunctionType {}
