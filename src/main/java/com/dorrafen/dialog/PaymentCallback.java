package com.dorrafen.dialog;

/**
 * Reports the chosen payment-finish option as an int; the listeners shown pass 0 or 2.
 */
public interface PaymentCallback {
    void onSelect(int type);
}
