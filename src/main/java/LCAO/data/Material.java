/*
 * Holds the tight-binding parameters of one tetrahedral crystal. setProperties fills the lattice
 * constant and on-site energies from a name-keyed table and derives the nearest-neighbour distance
 * from the lattice constant. It then scales four bond matrix elements V with that distance and
 * combines them into the Ess/Esp/Exx/Exy interaction energies. The V setters redo that
 * combination, but setLatticeConstant does not, so calcDefaultOrbitalEnergies and then
 * calcOrbitalInteractEnergies must follow a change of a.
 */
package LCAO.data;

public class Material {
    /**
     * Two pairs of on-site energies; for the single-element entries (Diamond, Ge, Si, a-Sn) the
     * second pair copies the first.
     */
    private double Esc, Esa, Epc, Epa; //these values are set in eV
    private double Vss_sigma, Vsp_sigma, Vpp_sigma, Vpp_pi; //these values are in eV
    private double Ess, Esp, Exx, Exy; //these values are the orbital interaction energies in eV
    private String name;
    private double a; //These values stored in Angstroms
    private double d, dMag; //these values stored in Angstroms
    private double delta, defaultDelta; //stored in eV
    /**
     * Starts as Constants.defKP after each setProperties call.
     */
    private double kP;

    boolean hasDefaultDelta;
    /**
     * Cleared only by the "Si (fit)" entry; setProperties never sets it back to true.
     */
    boolean useDefVCalc = true;

    private boolean noDefaults = false;

    public Material() {}

    /**
     * Package-private, so only this package can build a named material directly.
     */
    Material(String mat) {
        setProperties(mat);
    }

    public void setProperties(String mat) {
        noDefaults = false; //reset just in case this was set previously.
        name = mat;
        if(mat.equals("AlP")) {
            a = 5.45;
            Esc = 10.11; Epc = 4.86; Esa = 17.1; Epa = 8.33;
            hasDefaultDelta = false;
        }else if(mat.equals("CuBr")) {
            a = 5.69;
            Esc = 6.92; Epc = 1.83; Esa = 23.35; Epa = 11.2;
            hasDefaultDelta = false;
        }else if(mat.equals("Diamond")) {
            a = 3.5597;
            Esc = 17.5; Epc = 8.97; Esa = Esc; Epa = Epc;
            hasDefaultDelta = false;
        }else if(mat.equals("GaAs")) {
            a = 5.6532;
            Esc = 11.37; Epc = 4.9; Esa = 17.33; Epa = 7.91;
            hasDefaultDelta = true;
            delta = 0.34;
            defaultDelta = 0.34;
        }else if(mat.equals("GaP")) {
            a = 5.4505;
            Esc = 11.37; Epc = 4.9; Esa = 17.1; Epa = 8.33;
            hasDefaultDelta = false;
        }else if(mat.equals("GaSb")) {
            a = 6.09593;
            Esc = 11.37; Epc = 4.9; Esa = 14.8; Epa = 7.24;
            hasDefaultDelta = false;
        }else if(mat.equals("Ge")) {
            a = 5.6754;
            Esc = 14.38; Epc = 6.36; Esa = Esc; Epa = Epc;
            hasDefaultDelta = true;
            delta = 0.29;
            defaultDelta = 0.29;
        }else if(mat.equals("InAs")) {
            a = 6.0583;
            Esc = 10.12; Epc = 4.69; Esa = 17.33; Epa = 7.91;
            hasDefaultDelta = true;
            delta = 0.43;
            defaultDelta = 0.43;
        }else if(mat.equals("InP")) {
            a = 5.8687;
            Esc = 10.12; Epc = 4.69; Esa = 17.1; Epa = 8.33;
            hasDefaultDelta = true;
            delta = 0.21;
            defaultDelta = 0.21;
        }else if(mat.equals("InSb")) {
            a = 6.479;
            Esc = 10.12; Epc = 4.69; Esa = 14.8; Epa = 7.24;
            hasDefaultDelta = true;
            delta = 0.81;
            defaultDelta = 0.81;
        }else if(mat.equals("Si")) {
            a = 5.4307;
            Esc = 13.55; Epc = 6.52; Esa = Esc; Epa = Epc;
            hasDefaultDelta = true;
            delta = 0.044;
            defaultDelta = 0.044;
        }else if(mat.equals("Si (fit)")) {
            a = 5.4307;
            Esc = 13.6; Epc = 6.52; Esa = Esc; Epa = Epc;

            Vss_sigma = -2.03;
            Vsp_sigma = 2.55;
            Vpp_sigma = 4.55;
            Vpp_pi = -1.09;
            hasDefaultDelta = false;

            useDefVCalc = false;
        }else if(mat.equals("a-Sn")) {
            a = 6.4912;
            Esc = 12.5; Epc = 5.94; Esa = Esc; Epa = Epc;
            hasDefaultDelta = false;
        }else if(mat.equals("ZnSe (cubic)")) {
            a = 5.67;
            Esc = 8.4; Epc = 3.38; Esa = 20.32; Epa = 9.53;
            hasDefaultDelta = false;
        }else{ //CUSTOM state
            noDefaults = true;
            hasDefaultDelta = false;
        }


        // Reset to the default on every material change, so a value set through setKP is lost.
        kP = Constants.defKP;

        calcMagD();
        // Any unmatched name other than "CUSTOM" still overwrites the V values from the old
        // lattice constant.
        if(!mat.equals("Si (fit)") && !mat.equals("CUSTOM")) calcDefaultOrbitalEnergies();
        calcOrbitalInteractEnergies();
    }

    private void calcMagD() {
        // Nearest-neighbour distance is a quarter of the cube diagonal, e.g. Si a = 5.4307 gives
        // about 2.352 Å.
        dMag = a * Math.sqrt(3) / 4.0;
    }

    public void calcDefaultOrbitalEnergies() {
        // Recomputed here so a lattice constant changed through the setter is used.
        calcMagD();

        double hbarSquared = Math.pow(Constants.HBAR,2);
        // dMag is converted from Angstroms to metres before squaring, so scale goes as 1/d² and
        // doubling the distance quarters every V.
        double d2 = Constants.EMASS * Math.pow(dMag * (1E-10),2);

        double scale = (hbarSquared / d2);
        scale /= Constants.EV; //converted to eV

        Vss_sigma = Constants.NSS_SIGMA * scale;
        Vpp_sigma = Constants.NPP_SIGMA * scale;
        Vpp_pi = Constants.NPP_PI * scale;
        Vsp_sigma = Constants.NSP_SIGMA * scale;

    }

    public void calcOrbitalInteractEnergies() {
        Ess = Vss_sigma;
        // With the "Si (fit)" values, Esp = -2.55/√3 ≈ -1.472, Exx = 4.55/3 + 2(-1.09)/3 ≈ 0.790
        // and Exy = 4.55/3 + 1.09/3 ≈ 1.880.
        Esp = -Vsp_sigma / Math.sqrt(3);
        Exx = Vpp_sigma / 3.0 + 2 * Vpp_pi / 3.0;
        Exy = Vpp_sigma / 3.0 - Vpp_pi / 3.0;
    }

    public void setName(String n) {name = n;}
    public void setLatticeConstant(double l) {a = l;}
    /**
     * These on-site setters only store the value, because no derived energy depends on them.
     */
    public void setEsc(double Esc) {this.Esc = Esc;}
    public void setEpc(double Epc) {this.Epc = Epc;}
    public void setEpa(double Epa) {this.Epa = Epa;}
    public void setEsa(double Esa) {this.Esa = Esa;}
    /**
     * Each V setter recomputes the combined energies so the getters stay consistent with it.
     */
    public void setVss_sigma(double Vss) {this.Vss_sigma = Vss; calcOrbitalInteractEnergies();}
    public void setVpp_sigma(double Vpp_sigma) {this.Vpp_sigma = Vpp_sigma; calcOrbitalInteractEnergies();}
    public void setVpp_pi(double Vpp_pi) {this.Vpp_pi = Vpp_pi; calcOrbitalInteractEnergies();}
    public void setVsp_sigma(double Vsp){this.Vsp_sigma = Vsp; calcOrbitalInteractEnergies();}
    /**
     * d is stored independently of dMag and is never derived from the lattice constant here.
     */
    public void setD(double d) {this.d = d;}
    /**
     * Kept only until the next setProperties call.
     */
    public void setKP(double kP) {this.kP = kP;}
    public void setDelta(double delta) {this.delta = delta;}

    public double getLatticeConstant() {return a;}
    public String getName() {return name;}
    public double getEsc() {return Esc;}
    public double getEsa() {return Esa;}
    public double getEss() {return Ess;}
    public double getEpa() {return Epa;}
    public double getEpc() {return Epc;}
    public double getEsp() {return Esp;}
    public double getExx() {return Exx;}
    public double getExy() {return Exy;}
    public double getDelta() {return delta;}
    /**
     * Lets a caller restore delta after setDelta; entries without a table value leave it as it
     * was.
     */
    public double getDefaultDelta() {return defaultDelta;}
    public boolean getHasDefaultDelta() {return hasDefaultDelta;}
    public double getKP() {return kP;}
    public double getD() {return d;}
    public double getVss_sigma() {return Vss_sigma;}
    public double getVsp_sigma() {return Vsp_sigma;}
    public double getVpp_sigma() {return Vpp_sigma;}
    public double getVpp_pi() {return Vpp_pi;}


    /**
     * True only after setProperties received a name outside the table.
     */
    public boolean getNoDefaultValues () {
        return noDefaults;
    }
}
