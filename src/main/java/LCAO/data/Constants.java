package LCAO.data;

/*
 * This class contains the physical constants necessary for calculations, the universal LCAO parameters,
 * and the enums necessary for the program.
 */

public abstract class Constants {
	/**
	 * Each value names a direction by its Miller indices; calcD maps it to the plane spacing d.
	 */
	public static enum CrystalDirection {one_zero_zero, one_one_zero, one_one_one};
	// Project constants
	public static final int numGraphPoints = 1000;
	/**
	 * Window and point sizes are mutable statics, so changing them affects every later reader.
	 */
	public static int xWindowSize = 1024;
	public static int yWindowSize = 768;
	public static int graphPointSize = 2;
	/* Physical constants.
	 *  EV is the internationally agreed upon conversion factor between eV and J.
	**/
	public static final double HBAR = 1.05457266913E-34;
	public static final double EV = 1.60217733E-19;
	public static final double EMASS = 9.1093897E-31;
	/* The N*_SIGMA and NPP_PI values are the universal LCAO parameters used for calculations.
	*/
	public static final double NSS_SIGMA = -1.4;
	public static final double NSP_SIGMA = 1.84;
	public static final double NPP_SIGMA = 3.24;
	public static final double NPP_PI = -0.81;
	/**
	 * Default kP coupling strength, which only the spin-orbit matrix in LCAOMatrix reads.
	 */
	public static final double defKP = 1.0;
}
