/*
 * Marker interface extending types.FunctionType without adding any methods.
 */
package functions;

public interface Router extends types.FunctionType {}
