// Stand-in for the SingSound speech evaluation SDK (not served here): where the engine evaluates.
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD
}
