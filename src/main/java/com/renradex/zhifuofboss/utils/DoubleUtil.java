/*
 * Sums doubles or numeric strings and formats the total with two decimals, e.g. "1.5" plus "2"
 * gives "3.50".
 */
package com.renradex.zhifuofboss.utils;

import java.text.DecimalFormat;

public class DoubleUtil {

      //设置小数点的方法
      public static String saveNum(Double ...num) {
          double a=0;
        DecimalFormat df = new DecimalFormat("0.00");
        // Every element is unboxed, so a null entry throws NullPointerException.
        for (Double d:num){
            a+=d;
        }
          return df.format(a);
      }


      //String类型转Double类型
    public static String StrToDouble(String  strnum){
          return saveNum(Double.valueOf(strnum));
    }

    //多个个字符串相加
    public static String toDuoble(String ...num1 ){

       double sum = 0;

        // A null array yields "0.00"; an unparsable string throws NumberFormatException.
        if (num1 != null) {

            for (String strr: num1){
                sum+=Double.valueOf(strr);
             }
        }

          return  saveNum(sum);

    }
}
