/*
 * Callback for a user who leaves the fingerprint check to enter a password instead.
 */
package com.dorrafen.dialog;

public interface FingerprintCallback {
    void onInputPassword();
}
