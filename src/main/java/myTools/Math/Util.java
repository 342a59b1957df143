package myTools.Math;

/**
 * Just a collection of useful static functions.
 **/
public abstract class Util {

    /**
     * Returns the magnitude of num1 with the sign of num2 (positive if num2 is zero).
     **/
    public static double sign(double num1, double num2) {
        // For example sign(-3, 2) and sign(-3, 0) give 3, and sign(3, -2) gives -3.
        return num2 < 0 ? -Math.abs(num1) : Math.abs(num1);
    }
  
    public static int sgn(double num) {
        // NaN fails both comparisons and returns 0.
        if (num > 0) return 1;
        else if (num < 0) return -1;
        else return 0;
    }
}
