package myTools.Math;

/**
 * Just a collection of useful static vector functions.
 **/
public abstract class Vector {

    /**
     * Returns the dot product of two vectors of the same length.
     **/
    public static double dotProduct(double[] vec1, double[] vec2) {
        // For example dotProduct({1, 2, 3}, {4, -5, 6}) gives 4 - 10 + 18 = 12.
        double sum = 0.0;
        // Only vec1's length is read; empty vectors give 0.0, and a shorter vec2 throws.
        for (int i = 0; i < vec1.length; i++) sum += vec1[i] * vec2[i];
        return sum;
    }
}
