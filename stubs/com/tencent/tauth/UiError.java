// Stand-in for the QQ Connect SDK (not served here): why a QQ call failed.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
