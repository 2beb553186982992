package org.ixnovio;

/**
 * Represents an unexpected or invalid JSON string for the decoder.
 * 
 */
@SuppressWarnings("serial")
public final class JSONDecodingException extends Exception {

}
