package com.dorrafen.dialog;

/**
 * Listener given a password string; PasswordDialog stores one through setCallback.
 */
public interface PasswordCallback {
    void onPasswordInput(String password);
}
