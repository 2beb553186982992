package org.ixnovio;

/**
 * Represents a JSON value.
 * 
 */
public interface JSONValue {

}
