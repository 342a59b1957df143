/*
 * Checks the preset material data, the V terms derived from the lattice constant, and the band
 * plot that LCAOCalculator builds along its k-path. Each calculation test builds a Material, hands
 * it to a fresh calculator and reads the plot matrix only after calcPoints has run. The spin-orbit
 * test reuses one Material across calculators, changing its delta and kP in between.
 */
package LCAO.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LCAOCalculatorTest {

    /**
     * The getters read results that only calcPoints produces, so every test that needs the plot
     * gets it through this helper.
     */
    private static LCAOCalculator calc(Material material, boolean spinOrbit) {
        LCAOCalculator calc = new LCAOCalculator(material, spinOrbit);
        calc.calcPoints();
        return calc;
    }

    @Test
    public void presetPropertiesAndVTerms() {
        Material gaAs = new Material("GaAs");
        assertEquals(5.6532, gaAs.getLatticeConstant(), 0);
        assertEquals(17.33, gaAs.getEsa(), 0);
        assertTrue(gaAs.getHasDefaultDelta());
        assertEquals(0.34, gaAs.getDefaultDelta(), 0);
        assertEquals(1.0, gaAs.getKP(), 0);
        // hbar^2 / (m d^2) in eV, d the bond length a*sqrt(3)/4 in metres.
        double d = 5.6532e-10 * Math.sqrt(3) / 4;
        // The expected scale is hbar²/(m d²) converted to eV. Each expected V term is its
        // dimensionless constant times this scale, and Esp is derived from the sp sigma constant
        // divided by √3.
        double scale = Constants.HBAR * Constants.HBAR / (Constants.EMASS * d * d) / Constants.EV;
        assertEquals(Constants.NSS_SIGMA * scale, gaAs.getVss_sigma(), 1e-9);
        assertEquals(Constants.NSP_SIGMA * scale, gaAs.getVsp_sigma(), 1e-9);
        assertEquals(Constants.NPP_SIGMA * scale, gaAs.getVpp_sigma(), 1e-9);
        assertEquals(Constants.NPP_PI * scale, gaAs.getVpp_pi(), 1e-9);
        assertEquals(-Constants.NSP_SIGMA * scale / Math.sqrt(3), gaAs.getEsp(), 1e-9);
    }

    @Test
    public void vTermsScaleAsInverseSquareOfLatticeConstant() {
        Material alP = new Material("AlP");
        double vss = alP.getVss_sigma();
        // Doubling a from 5.45 to 10.9 doubles d, and the scale goes as 1/d², so every V term
        // falls to a quarter. The test calls calcDefaultOrbitalEnergies before reading Vss_sigma
        // again.
        alP.setLatticeConstant(2 * 5.45);
        alP.calcDefaultOrbitalEnergies();
        assertEquals(vss / 4, alP.getVss_sigma(), 1e-12);
        // The fitted material keeps its own V terms; CUSTOM has none.
        assertEquals(-2.03, new Material("Si (fit)").getVss_sigma(), 0);
        Material custom = new Material("CUSTOM");
        assertTrue(custom.getNoDefaultValues());
        assertEquals(0, custom.getVss_sigma(), 0);
    }

    @Test
    public void calcPointsFollowsThePathFromTheValenceTop() {
        LCAOCalculator calc = calc(new Material("AlP"), false);
        // The 1000 columns are split into path segments at these indices. Columns 0 to 264 run
        // from L to Gamma, and the last marker is the final column, 999.
        assertArrayEquals(new int[] {0, 265, 570, 677, 999}, calc.getXAxisMarkers());
        double[][] plot = calc.getPlotMatrix();
        assertEquals(1000, plot.length);
        assertEquals(8, plot[0].length);
        // Band 3 at Gamma, the end of L-Gamma, is the valence top and sits at 0 eV.
        assertEquals(0, plot[264][3], 0);
        assertTrue(plot[264][4] > 0);
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double[] column : plot) {
            // Within every column the eight bands are in ascending order. That lets the overall
            // minimum be read from band 0 and the maximum from band 7.
            for (int y = 1; y < column.length; y++) assertTrue(column[y - 1] <= column[y]);
            min = Math.min(min, column[0]);
            max = Math.max(max, column[7]);
        }
        assertEquals(min, calc.getMinEnergy(), 1e-12);
        assertEquals(max, calc.getMaxEnergy(), 1e-12);
    }

    @Test
    public void everyGammaColumnAgrees() {
        double[][] plot = calc(new Material("Si"), false).getPlotMatrix();
        // Gamma occurs three times on the path: at 264 (end of L-Gamma), at 265 (start of the next
        // segment) and at 999 (end of the path). All three columns must agree to within 1e-6.
        assertArrayEquals(plot[264], plot[265], 1e-6);
        assertArrayEquals(plot[264], plot[999], 1e-6);
    }

    @Test
    public void spinOrbitUsesDeltaAndKP() {
        Material gaAs = new Material("GaAs");
        double[][] off = calc(gaAs, false).getPlotMatrix();
        double[][] split = calc(gaAs, true).getPlotMatrix();
        // Column 500 is an arbitrary interior point. There, band 3 must move once spin-orbit
        // splitting is on with GaAs's default delta.
        assertFalse(Math.abs(off[500][3] - split[500][3]) < 1e-6);
        // With no splitting and no coupling the spin-orbit matrix is the plain one.
        gaAs.setDelta(0);
        gaAs.setKP(0);
        double[][] none = calc(gaAs, true).getPlotMatrix();
        for (int x = 0; x < off.length; x++) assertArrayEquals(off[x], none[x], 1e-6);
    }
}
