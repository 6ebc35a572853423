/*
 * Public unchecked exception that carries only a message, so callers can throw it without
 * declaring it.
 */
package com.britevel.cre.crv.lib.exception;

public class ParseException extends RuntimeException {

    private static final long serialVersionUID = 7477275748772336950L;

    public ParseException(String msg) {

        super(msg);

    }
}
