/*
 * Brackets a click animation so that callers can act when it starts and when it ends.
 */
package com.cyrevel.wisdom.im;

/**
 * 点击动画开始和结束的回调
 */
public interface ViewAnimatorListener {
    void onViewAnimatorStart();

    void onViewAnimatorEnd();
}
