/*
 * Prints the long range limits, powers of two cast from double to long, and two BigDecimal
 * results.
 */
package finnish;

import java.math.BigDecimal;

public class Testi {
	public static void main(String[] args) {
        Long li = new Long (Long.MAX_VALUE);
        Long la = new Long (Long.MIN_VALUE);
        System.out.println("long_MAX_VALUE: " + li + "\nlong_MIN_VALUE: " + la);
        double mega = Math.pow(2, 20);
        double giga = Math.pow(2, 30);
        double tera = Math.pow(2, 40);
        long g = (long) giga;
        long t = (long) tera;
        System.out.println("double mega: "+ mega + "\ndouble giga: " + g + "\ndouble tera: " + t);
        // The string parses to unscaled value -123 with scale -1, so toString prints -1.23E+3
        // rather than -1230.
        BigDecimal b = new BigDecimal("-123E+1");
        System.out.println("BigDecimal -123E+1: " + b);
        b = new BigDecimal("1.234");
        int powmax = 999999999;
        int pow = 4;
        // pow is exact, so the scale grows from 3 to 3 × 4 = 12 decimal places.
        b = b.pow(pow);
        System.out.println("1.234 potenssiin " + pow + " : " + b);
	}
}
