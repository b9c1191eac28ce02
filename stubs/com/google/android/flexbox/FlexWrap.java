// Stand-in for the flexbox library (served only for AndroidX, which is not on this class path): whether FlexboxLayout breaks its children onto further lines.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
