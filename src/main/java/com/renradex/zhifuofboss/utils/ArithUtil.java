/*
 * Adds or subtracts two doubles through BigDecimal values built from each number's decimal string,
 * so the result follows decimal arithmetic before it is turned back into a double; add(0.1, 0.2)
 * returns 0.3.
 */
package com.renradex.zhifuofboss.utils;

import java.math.BigDecimal;

/**
 * 精确的加减运算
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        // Going through Double.toString matters: new BigDecimal(0.1) would carry the binary error
        // of the double into the sum.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
