package LCAO.main;

import LCAO.gui.LCAOStart;

/**
 * The "start-point" of the program. Creates the window and makes it
 * visible.
 **/
public class LCAOmain {
    
    /**
     * Builds the start window and shows it; nothing else runs from here.
     */
    public static void main(String[] args) {
      LCAOStart startFrame = new LCAOStart();
      startFrame.displayWindow();
    }
}
