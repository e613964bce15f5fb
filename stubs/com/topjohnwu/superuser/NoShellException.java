package com.topjohnwu.superuser;

/**
 * Stand-in for the root-shell library's exception (the library is not served by any registry):
 * thrown when no shell can be had.
 */
public class NoShellException extends RuntimeException {
    public NoShellException(String message) {
        super(message);
    }
}
