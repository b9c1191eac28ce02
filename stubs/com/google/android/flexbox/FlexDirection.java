// Stand-in for the flexbox library (served only for AndroidX, which is not on this class path): the direction FlexboxLayout lays its children out in.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int COLUMN = 2;
}
