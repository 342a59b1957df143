/*
 * Checks the math helpers: Eigensolver on a complex Hermitian matrix and on real matrices,
 * ComplexNum arithmetic and formatting, and the sign helpers in Util with Vector's dot product.
 * Eigenvalues are compared after flattening and sorting, because the tests do not rely on the
 * order the solver returns them in.
 */
package myTools.Math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class MathTest {

    /** Sorts eigenvalues by real, then imaginary part, as {re0, im0, re1, im1, ...}. */
    private static double[] sorted(ComplexNum[] eigs) {
        // Sorting a clone leaves the solver's array untouched. Real-part order with imaginary part
        // as tie-break places a conjugate pair's negative imaginary member first.
        ComplexNum[] copy = eigs.clone();
        Arrays.sort(copy, Comparator.comparingDouble(ComplexNum::getRealPart)
            .thenComparingDouble(ComplexNum::getImagPart));
        double[] flat = new double[2 * copy.length];
        for (int i = 0; i < copy.length; i++) {
            flat[2 * i] = copy[i].getRealPart();
            flat[2 * i + 1] = copy[i].getImagPart();
        }
        return flat;
    }

    @Test
    public void solveComplexHermitianMatrix() {
        // trace 5, determinant 6 - |1 - i|^2 = 4, so the eigenvalues are 1 and 4.
        ComplexNum[][] m = {{new ComplexNum(2, 0), new ComplexNum(1, -1)},
                            {new ComplexNum(1, 1), new ComplexNum(3, 0)}};
        assertArrayEquals(new double[] {1, 0, 4, 0}, sorted(Eigensolver.solve(m)), 1e-9);
    }

    @Test
    public void solveRealMatrices() {
        // A zero entry where hqr reads the sign of p.
        assertArrayEquals(new double[] {-1, 0, 3, 0},
            sorted(Eigensolver.solve(new double[][] {{1, 2}, {2, 1}})), 1e-9);
        // A double QR step that starts at L.
        double[][] m = {
            {0.6153976558532464, 0.6048154170822764, 0.7374787128486681, 0, 0},
            {1.0533428398632732, -0.7286626184791064, -0.6633435141781947, 0, 0},
            {0, 0, -0.8412370816431862, 0, 0.7143024357565099},
            {0, 0, -1.1356250231382436, 0, -0.7884643088228181},
            {0, 0, 0, -0.10164166768402856, -0.18291170753178004}};
        // The five eigenvalues include one complex-conjugate pair, -0.66647051 ± 0.20285506i, so
        // this matrix has complex results.
        assertArrayEquals(new double[] {-1.10004155, 0, -0.66647051, -0.20285506,
            -0.66647051, 0.20285506, 0.30879223, 0, 0.98677659, 0},
            sorted(Eigensolver.solve(m)), 1e-7);
    }

    @Test
    public void complexArithmetic() {
        ComplexNum a = new ComplexNum(1, 2);
        ComplexNum b = new ComplexNum(3, -1);
        // (1 + 2i)(3 − i) = 3 − i + 6i − 2i² = 5 + 5i. Dividing by b again recovers 1 + 2i.
        ComplexNum product = a.multiply(b);
        assertEquals(5, product.getRealPart(), 1e-12);
        assertEquals(5, product.getImagPart(), 1e-12);
        ComplexNum quotient = product.divideBy(b);
        assertEquals(1, quotient.getRealPart(), 1e-12);
        assertEquals(2, quotient.getImagPart(), 1e-12);
        // toString writes the real part, then the imaginary magnitude with its own sign and a
        // trailing i.
        assertEquals("4.0 + 1.0i", a.add(b).toString());
        assertEquals("-2.0 + 3.0i", a.subtract(b).toString());
        assertEquals("1.0 - 2.0i", a.complexConjugate().toString());
        // √(−4) is 2i, and the root of zero is exactly zero.
        ComplexNum root = new ComplexNum(-4, 0).sqrt();
        assertEquals(0, root.getRealPart(), 1e-12);
        assertEquals(2, root.getImagPart(), 1e-12);
        root = new ComplexNum(0, 0).sqrt();
        assertEquals(0, root.getRealPart(), 0);
        assertEquals(0, root.getImagPart(), 0);
        // Below the real axis a half power is the principal root, as sqrt gives it: 2 - i.
        ComplexNum half = new ComplexNum(3, -4).nthPower(0.5);
        assertEquals(2, half.getRealPart(), 1e-12);
        assertEquals(-1, half.getImagPart(), 1e-12);
        // e^(iπ) = −1, checked to within 1e-12.
        ComplexNum e = new ComplexNum(0, Math.PI).exponentiate();
        assertEquals(-1, e.getRealPart(), 1e-12);
        assertEquals(0, e.getImagPart(), 1e-12);
    }

    @Test
    public void signSgnAndDotProduct() {
        // sign(a, b) gives |a| with b's sign, and a zero b counts as positive. sgn returns -1, 0
        // or 1.
        assertEquals(3, Util.sign(-3, 2), 0);
        assertEquals(-3, Util.sign(3, -2), 0);
        assertEquals(3, Util.sign(-3, 0), 0);
        assertEquals(1, Util.sgn(0.5));
        assertEquals(-1, Util.sgn(-0.5));
        assertEquals(0, Util.sgn(0));
        assertEquals(12, Vector.dotProduct(new double[] {1, 2, 3}, new double[] {4, -5, 6}), 0);
    }
}
