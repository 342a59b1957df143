/*
 * Drives the start window, where a material is chosen, its fields are edited, and Plot opens the
 * band diagram. Field edits go through each field's input verifier. A value out of range opens an
 * "LCAO" dialog, and a non-number puts the previous text back. Several tests check the window's
 * current Material after editing, and others check the material copied into a plot slot. Buttons
 * are enabled or disabled depending on whether the material has every value it needs.
 */
package LCAO.gui;

import static LCAO.gui.Gui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import LCAO.data.Material;

import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class LCAOStartTest {

    private final LCAOStart start = start();
    private final JFrame frame = frame(start);

    @After
    public void close() {
        closeAll();
    }

    private boolean enabled(String text) {
        // Finds the first button with this text, depth-first under the frame, and reads its state
        // on the event thread.
        return edt(() -> find(frame, text).isEnabled());
    }

    private Material material() {
        // Reads the start window's current Material. The tests use it to check whether a verified
        // edit reached the material.
        return edt(() -> get(start, "myMaterial"));
    }

    @Test
    public void startsWithTheFirstMaterialLoaded() {
        assertEquals("LCAO Band Structure Calculator", frame.getTitle());
        assertTrue(frame.isShowing());
        assertEquals("AlP", text(start, "txtName"));
        assertEquals("5.45", text(start, "txtA"));
        assertEquals("17.1", text(start, "txtEsa"));
    }

    @Test
    public void choosingAMaterialFillsTheFields() {
        choose(start, "GaAs");
        // A separately built GaAs supplies the derived Vpp_pi, so the field text can be compared
        // exactly.
        Material gaAs = new Material();
        gaAs.setProperties("GaAs");
        assertEquals("GaAs", text(start, "txtName"));
        assertEquals("5.6532", text(start, "txtA"));
        assertEquals("11.37", text(start, "txtEsc"));
        assertEquals("4.9", text(start, "txtEpc"));
        assertEquals("17.33", text(start, "txtEsa"));
        assertEquals("7.91", text(start, "txtEpa"));
        assertEquals(String.valueOf(gaAs.getVpp_pi()), text(start, "txtVpp_pi"));
        assertTrue(enabled("Plot") && enabled("Default Properties") && enabled("Default V Calc"));
    }

    @Test
    public void plotOpensTheBandDiagram() {
        plot(start, "Si");
        LCAOGraph graph = graph(start);
        assertFalse(frame.isVisible());
        assertTrue(graph.isShowing());
        assertEquals("LCAO Band Diagram", graph.getTitle());
        LCAOGraph.Plot plot = plots(start)[0];
        assertEquals("Si", plot.myMaterial.getName());
        assertFalse(plot.myLCAOCalc.getUseSpinOrbitSplitting());
        assertEquals(1000, plot.plotMatrix.length);
        assertEquals(8, plot.plotMatrix[0].length);
        // Column 999 is Gamma at the end of the path, where band 3, the valence top, sits at 0 eV.
        assertEquals(0, plot.plotMatrix[999][3], 1e-9);
    }

    @Test
    public void spinOrbitFieldsReachThePlot() {
        choose(start, "GaAs");
        // Switching spin-orbit on enables the delta and kP fields and the Default button.
        click(frame, "On");
        JTextField delta = get(start, "txtDelta");
        assertTrue(enabled("Default") && delta.isEnabled());
        type(start, "txtDelta", "0.8");
        type(start, "txtKP", "0.5");
        click(frame, "Plot");
        clickLater(graph(start), "View", "Material Data", "GaAs");
        List<String> data = labels("GaAs");
        // The material data of the plot shows the typed delta and kP, not GaAs's defaults.
        assertTrue(data.toString(), data.containsAll(Arrays.asList("  Δ = 0.8", "  kP = 0.5")));

        click(graph(start), "File", "Add plot");
        // Default puts back GaAs's delta of 0.34 and kP of 1.0. The new plot's band 500 then
        // differs from the first plot's.
        click(frame, "Default");
        assertEquals("0.34", text(start, "txtDelta"));
        assertEquals("1.0", text(start, "txtKP"));
        click(frame, "Plot");
        LCAOGraph.Plot[] plots = plots(start);
        assertEquals(0.34, plots[1].myMaterial.getDelta(), 0);
        assertEquals(1.0, plots[1].myMaterial.getKP(), 0);
        assertFalse(Arrays.equals(plots[0].plotMatrix[500], plots[1].plotMatrix[500]));

        click(graph(start), "File", "Add plot");
        choose(start, "Si");
        // Default stays enabled after switching to Si while spin-orbit is on; switching spin-orbit
        // off disables it.
        assertTrue(enabled("Default"));
        click(frame, "Off");
        assertFalse(enabled("Default"));
    }

    @Test
    public void anEditedFieldIsUsedByTheNextPlot() {
        type(start, "txtA", "6.0");
        type(start, "txtEsc", "9.5");
        click(frame, "Plot");
        Material plotted = plots(start)[0].myMaterial;
        assertEquals(6.0, plotted.getLatticeConstant(), 0);
        assertEquals(9.5, plotted.getEsc(), 0);
    }

    @Test
    public void verifierRejectsOutOfRangeAndRevertsNonNumbers() {
        // A lattice constant of 0 is rejected with the "> 0" message, and kP of -1 with the ">= 0"
        // message. Neither value reaches the material.
        type(start, "txtA", "0");
        assertTrue(labels("LCAO").contains("Please enter a value > 0"));
        click(frame, "On");
        type(start, "txtKP", "-1");
        assertTrue(labels("LCAO").contains("Please enter a value >= 0"));
        assertEquals(5.45, material().getLatticeConstant(), 0);
        assertEquals(1.0, material().getKP(), 0);
        // A non-number opens no dialog; the field reverts to the preset text and the material
        // keeps 10.11.
        type(start, "txtEsc", "ten");
        assertEquals("10.11", text(start, "txtEsc"));
        assertEquals(10.11, material().getEsc(), 0);
    }

    @Test
    public void customMaterialNeedsEveryEntryBeforePlot() {
        choose(start, "CUSTOM");
        assertEquals("CUSTOM", text(start, "txtName"));
        assertEquals("", text(start, "txtA"));
        // CUSTOM starts with empty fields, and every button that needs complete data is disabled.
        assertFalse(enabled("Plot") || enabled("Default Properties") || enabled("Default V Calc"));
        type(start, "txtA", "");
        assertTrue(labels("LCAO").contains("Please enter a value > 0"));
        assertFalse(enabled("Default V Calc"));
        // Entering the same field nine times does not enable Plot, so each required field must be
        // filled.
        for (int i = 0; i < 9; i++) type(start, "txtEsc", "13.55");
        assertFalse(enabled("Plot"));
        type(start, "txtA", "5.43");
        // Default V Calc becomes available as soon as a valid lattice constant is present, before
        // any energies are entered.
        assertTrue(enabled("Default V Calc"));
        String[] fields = {"txtEsc", "txtEpc", "txtEsa", "txtEpa", "txtVss_sigma", "txtVsp_sigma",
                           "txtVpp_sigma", "txtVpp_pi"};
        String[] values = {"13.55", "6.52", "13.55", "6.52", "-1.9", "2.5", "4.4", "-1.1"};
        for (int i = 0; i < fields.length; i++) {
            // Plot remains disabled until the last of the eight remaining fields is entered.
            assertFalse(enabled("Plot"));
            type(start, fields[i], values[i]);
        }
        assertTrue(enabled("Plot"));
        click(frame, "Plot");
        Material custom = plots(start)[0].myMaterial;
        assertEquals("CUSTOM", custom.getName());
        assertEquals(5.43, custom.getLatticeConstant(), 0);
        assertEquals(-1.1, custom.getVpp_pi(), 0);
    }

    @Test
    public void defaultPropertiesBringThePresetsBack() {
        type(start, "txtEsc", "1.0");
        assertEquals(1.0, material().getEsc(), 0);
        click(frame, "Default Properties");
        assertEquals("10.11", text(start, "txtEsc"));
        assertEquals(10.11, material().getEsc(), 0);
    }

    @Test
    public void defaultVCalcScalesWithTheLatticeConstant() {
        double vss = material().getVss_sigma();
        // 10.9 is twice AlP's 5.45, so Default V Calc should give a quarter of the preset
        // Vss_sigma, both in the field and in the material.
        type(start, "txtA", "10.9");
        click(frame, "Default V Calc");
        assertEquals(vss / 4, Double.parseDouble(text(start, "txtVss_sigma")), 1e-12);
        assertEquals(vss / 4, material().getVss_sigma(), 1e-12);
    }

    @Test
    public void cancelNewPlotGoesBackToTheGraph() {
        plot(start, "AlP");
        click(graph(start), "File", "Add plot");
        assertTrue(frame.isVisible());
        // Cancel hides the start window again and shows the existing graph without plotting.
        click(frame, "File", "Cancel new plot");
        assertFalse(frame.isVisible());
        assertTrue(graph(start).isVisible());
    }

    @Test
    public void aboutDialog() {
        clickLater(frame, "Help", "About");
        assertTrue(labels("About LCAO Band Structure Calculator")
            .contains("  LCAO Band Structure Calculator (2.0.0, 5/25/06)  "));
    }
}
