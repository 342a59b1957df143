/*
 * Exercises the band-diagram window's menus after plotting from the start window. Each test gets a
 * new start window from the field initialisers and disposes all windows afterwards. Plots live in
 * a five-slot array whose colours and active flags are read by reflection. Adding a plot hides the
 * graph and returns to the start window until Plot is pressed again.
 */
package LCAO.gui;

import static LCAO.gui.Gui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LCAO.data.Constants;

import java.awt.Color;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class LCAOGraphTest {

    /**
     * JUnit makes a new instance for each test, so each test opens its own start window here.
     */
    private final LCAOStart start = start();
    private final JFrame frame = frame(start);
    private final LCAOGraph graph = graph(start);

    @After
    public void close() {
        closeAll();
    }

    private void addPlot(String material) {
        click(graph, "File", "Add plot");
        plot(start, material);
    }

    private Color[] colors() {
        LCAOGraph.Plot[] plots = plots(start);
        Color[] colors = new Color[plots.length];
        // Empty slots map to null colours, so the array also shows which slots are filled.
        for (int i = 0; i < plots.length; i++) colors[i] = plots[i] == null ? null : plots[i].plotColor;
        return colors;
    }

    @Test
    public void addPlotDrawsOverTheEarlierOnes() {
        plot(start, "AlP");
        click(graph, "File", "Add plot");
        assertTrue(frame.isVisible());
        assertFalse(graph.isVisible());
        plot(start, "Si");
        assertEquals(2, graph.numActivePlots);
        assertEquals("Si", plots(start)[1].myMaterial.getName());
        // The slot colours follow slot order: black for the first plot, red for the second, and
        // the last three slots are still empty.
        assertArrayEquals(new Color[] {Color.BLACK, Color.RED, null, null, null}, colors());
    }

    @Test
    public void fivePlotsAtMostAndARemovedSlotIsReused() {
        plot(start, "AlP");
        for (String material : new String[] {"CuBr", "Diamond", "GaAs", "GaP"}) addPlot(material);
        // With all five slots filled, Add plot is disabled.
        assertFalse(item(graph, "File", "Add plot").isEnabled());
        assertArrayEquals(new Color[] {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE},
                          colors());
        click(graph, "File", "Remove plot", "CuBr");
        assertTrue(item(graph, "File", "Add plot").isEnabled());
        // Removing CuBr frees slot 1, so InAs lands in slot 1 and keeps red, that slot's colour.
        addPlot("InAs");
        LCAOGraph.Plot reused = plots(start)[1];
        assertTrue(reused.isActive);
        assertEquals("InAs", reused.myMaterial.getName());
        assertEquals(Color.RED, reused.plotColor);
        assertEquals(5, graph.numActivePlots);
        assertFalse(item(graph, "File", "Add plot").isEnabled());
    }

    @Test
    public void removePlotNeedsTwoPlots() {
        plot(start, "AlP");
        assertFalse(item(graph, "File", "Remove plot").isEnabled());
        addPlot("Si");
        assertTrue(item(graph, "File", "Remove plot").isEnabled());
        click(graph, "File", "Remove plot", "AlP");
        assertFalse(plots(start)[0].isActive);
        assertEquals(1, graph.numActivePlots);
        assertFalse(item(graph, "File", "Remove plot").isEnabled());
        // Both lookups return null because the removed plot's entries disappear from the Plot
        // color and Material Data submenus.
        assertNull(item(graph, "Options", "Plot color", "AlP"));
        assertNull(item(graph, "View", "Material Data", "AlP"));
        // No assertion follows; the refresh only has to run without throwing while slot 0 holds an
        // inactive plot.
        click(graph, "View", "Refresh");
    }

    @Test
    public void beginNewPlotClearsEverything() {
        plot(start, "AlP");
        addPlot("Si");
        click(graph, "File", "Begin new plot");
        assertFalse(graph.isVisible());
        assertTrue(frame.isVisible());
        assertEquals(0, graph.numActivePlots);
        assertNull(plots(start)[0]);
        assertNull(item(graph, "File", "Remove plot", "Si"));
        plot(start, "GaAs");
        assertEquals("GaAs", plots(start)[0].myMaterial.getName());
        assertEquals(Color.BLACK, plots(start)[0].plotColor);
    }

    @Test
    public void plotColorComesFromTheChooser() {
        plot(start, "AlP");
        clickLater(graph, "Options", "Plot color", "AlP");
        // Component 0 of the content pane is taken as the colour chooser. Returning true ends the
        // dialog polling after OK is clicked.
        dialog("Choose a plot color", d -> {
            ((JColorChooser) d.getContentPane().getComponent(0)).setColor(Color.MAGENTA);
            find(d, "OK").doClick();
            return true;
        });
        assertEquals(Color.MAGENTA, edt(() -> plots(start)[0].plotColor));
    }

    @Test
    public void plotThicknessSetsThePointSize() {
        plot(start, "AlP");
        click(graph, "Options", "Plot thickness", "Huge");
        // graphPointSize is a static value that outlives the test, so the test finishes by
        // choosing Medium.
        assertEquals(5, Constants.graphPointSize);
        click(graph, "Options", "Plot thickness", "Small");
        assertEquals(1, Constants.graphPointSize);
        click(graph, "Options", "Plot thickness", "Medium");
    }

    @Test
    public void materialDataShowsWhatWasPlotted() {
        plot(start, "AlP");
        clickLater(graph, "View", "Material Data", "AlP");
        List<String> data = labels("AlP");
        // The label list is passed as the failure message, so a mismatch shows what the dialog
        // actually held.
        assertTrue(data.toString(), data.contains("  a = 5.45 Å"));
        assertTrue(data.contains("  Esc = 10.11 eV"));
        assertTrue(data.contains("  Spin-orbit splitting = Off  "));
        // With spin-orbit off, the dialog has no kP line.
        assertFalse(data.toString().contains("kP"));
    }
}
