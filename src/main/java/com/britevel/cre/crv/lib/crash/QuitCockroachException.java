/*
 * Unchecked exception that carries only a message and is visible only inside its own package.
 */
package com.britevel.cre.crv.lib.crash;

final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
