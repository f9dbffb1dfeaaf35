package com.ke.libcore.core.ui.tablayout;

public class MathUtils {
    /**
     *
     * @param amount 需要限制的值
     * @param low  区间开头
     * @param high 区间结尾
     * @return 限制在区间内的值
     */
    static float constrain(float amount, float low, float high) {
        // Example: constrain(1.5f, 0f, 1f) = 1f. NaN fails both tests and is returned unchanged.
        if (amount < low) {
            amount = low;
        } else if (amount > high) {
            amount = high;
        }
        return amount;
    }
}
