/*
 * Single-method callback with no arguments, used to report that a login succeeded.
 */
package com.cyrevel.wisdom.im;

public interface ThirdPlatformLoginListener {
    void onLoginSuccess();
}
