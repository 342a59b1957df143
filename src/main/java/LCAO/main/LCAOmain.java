package LCAO.main;

import LCAO.gui.LCAOStart;

/**
 * The "start-point" of the program. Creates the window and makes it
 * visible.
 **/
public class LCAOmain {
    
    /**
     * Turns off Swing's per-window back buffer, then builds the start window and shows it.
     */
    public static void main(String[] args) {
      // LCAOGraph draws in its paint override, which a window shown from its back buffer skips.
      System.setProperty("swing.bufferPerWindow", "false");
      LCAOStart startFrame = new LCAOStart();
      startFrame.displayWindow();
    }
}
