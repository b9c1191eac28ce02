// Stand-in for the TakePhoto library (not served here): a TakePhoto call held back for a permission check.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
