/*
 * Unchecked exception for an answer that cannot be read as the expected document; the optional
 * cause keeps the parser's own error.
 */
package com.welbelia.utils.mvp.model.exception;

/**
 * The server's answer is not in the form the request expects (no StateList, JSON the parser
 * cannot read, ...).
 */
public class ServerResultFormatException extends RuntimeException {

    public ServerResultFormatException(String message) {
        super(message);
    }

    public ServerResultFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
