/*
 * Builds an 8×8 complex LCAO matrix for a wave vector k and returns its eigenvalues.
 * calcEigenEnergies first calls calcMatrixParam, which refreshes the four shared sums g0–g3 from k
 * and the material's current d. It then fills every entry of the reused matrix from those sums and
 * the material's energies, so no entry from a previous k survives. The g sums only link rows 0 and
 * 2–4 with rows 1 and 5–7, and each entry [j][i] is the conjugate of [i][j], which keeps the
 * matrix Hermitian. The spin-orbit flag, fixed at construction, selects which of two fillings is
 * used.
 */
package LCAO.data;

import myTools.Math.ComplexNum;
import myTools.Math.Eigensolver;
import myTools.Math.Vector;

/*
 * This class builds the LCAO Hamiltonian matrix from the material parameters and returns
 * an array of eigenvalues, given the k vector, to the LCAOCalculator class.
 */

class LCAOMatrix {	
	/**
	 * Shared with LCAOCalculator, which changes its d between path segments, so d is read fresh on
	 * every call rather than cached.
	 */
	private Material myMaterial;
	
	
	/**
	 * Sums of the four neighbour phase factors under different sign patterns; they are rebuilt on
	 * every calcMatrixParam call and read only while filling the matrix.
	 */
	private ComplexNum g0;
	private ComplexNum g1;
	private ComplexNum g2;
	private ComplexNum g3;
		
	private ComplexNum matrix[][];
	private int size;
	private boolean useSpinOrbitSplitting;
	
	LCAOMatrix(Material material, boolean useSpinOrbitSplitting) {
		myMaterial = material;
		this.useSpinOrbitSplitting = useSpinOrbitSplitting;
		// Stays at 8 in both modes, because the spin-orbit terms are added into the same 8×8
		// layout. LCAOCalculator sizes its plot columns from this value.
		size = 8;
		g0 = new ComplexNum();
		g1 = new ComplexNum();
		g2 = new ComplexNum();
		g3 = new ComplexNum();
		matrix = new ComplexNum[size][size];
	}
	
	private void calcMatrixParam(double[] k) {
		ComplexNum[] gTerms = new ComplexNum[4];
		double d = myMaterial.getD();
		// Each row has an even number of negative components, so the four vectors point to
		// alternate corners of a cube of side 2d centred on the origin.
		double[][] dArray = {{d, d, d}, {-d, -d, d}, {d, -d, -d}, {-d, d, -d}};
		
		// Cleared first because each g below is built by adding onto its own current value.
		g0.setValue(0.0, 0.0);
		g1.setValue(0.0, 0.0);
		g2.setValue(0.0, 0.0);
		g3.setValue(0.0, 0.0);
		
		for (int i = 0; i <= 3; i++) {
			// The argument is purely imaginary, i·(k·d_j), so each exponentiated term is a phase
			// of magnitude one.
			gTerms[i] = new ComplexNum(0, Vector.dotProduct(k, dArray[i]));
			gTerms[i] = gTerms[i].exponentiate();
		}
		
		// g0 adds all four terms, g1 negates neighbours 1 and 3, g2 negates 1 and 2, and g3
		// negates 2 and 3. At k = 0 every term is e⁰ = 1, so g0 = 4 and g1 = g2 = g3 = 0. In the
		// plain filling this leaves only the getEss and getExx entries off the diagonal.
		g0 = (g0.add(gTerms[0])).add(gTerms[1]).add(gTerms[2]).add(gTerms[3]);
		g1 = (g1.add(gTerms[0])).subtract(gTerms[1]).add(gTerms[2]).subtract(gTerms[3]);
		g2 = (g2.add(gTerms[0])).subtract(gTerms[1]).subtract(gTerms[2]).add(gTerms[3]);
		g3 = (g3.add(gTerms[0])).add(gTerms[1]).subtract(gTerms[2]).subtract(gTerms[3]);
	}

	double[] calcEigenEnergies(double k[]) {
		calcMatrixParam(k);
	
		if (!useSpinOrbitSplitting) {
			// The diagonal holds getEsc at 0, getEsa at 1, getEpc at 2–4 and getEpa at 5–7. Every
			// nonzero off-diagonal entry is a g sum, or its conjugate, times a material energy.
			matrix[0][0] = new ComplexNum(myMaterial.getEsc(), 0.0);
			matrix[0][1] = g0.multiply(myMaterial.getEss());
			matrix[0][2] = new ComplexNum();
			matrix[0][3] = new ComplexNum();
			matrix[0][4] = new ComplexNum();
			matrix[0][5] = g1.multiply(myMaterial.getEsp());	
			matrix[0][6] = g2.multiply(myMaterial.getEsp());
			matrix[0][7] = g3.multiply(myMaterial.getEsp());			
			
			matrix[1][0] = g0.complexConjugate().multiply(myMaterial.getEss());
			matrix[1][1] = new ComplexNum(myMaterial.getEsa(), 0.0);
			// The −1 factor on [1][2..4] matches the −1 on [2..4][1], so the conjugate symmetry
			// holds across this block.
			matrix[1][2] = g1.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][3] = g2.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][4] = g3.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][5] = new ComplexNum();
			matrix[1][6] = new ComplexNum();
			matrix[1][7] = new ComplexNum();
			
			matrix[2][0] = new ComplexNum();
			matrix[2][1] = g1.multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[2][2] = new ComplexNum(myMaterial.getEpc(), 0.0); 
			matrix[2][3] = new ComplexNum();
			matrix[2][4] = new ComplexNum();
			// Each of rows 2–4 pairs g0 and getExx with its own partner column (2→5, 3→6, 4→7),
			// and pairs getExy with the other two g sums on the remaining columns.
			matrix[2][5] = g0.multiply(myMaterial.getExx());
			matrix[2][6] = g3.multiply(myMaterial.getExy());
			matrix[2][7] = g2.multiply(myMaterial.getExy());
	
			matrix[3][0] = new ComplexNum();
			matrix[3][1] = g2.multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[3][2] = new ComplexNum();
			matrix[3][3] = new ComplexNum(myMaterial.getEpc(), 0.0);
			matrix[3][4] = new ComplexNum();			
			matrix[3][5] = g3.multiply(myMaterial.getExy());
			matrix[3][6] = g0.multiply(myMaterial.getExx());
			matrix[3][7] = g1.multiply(myMaterial.getExy());
			
			matrix[4][0] = new ComplexNum();
			matrix[4][1] = g3.multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[4][2] = new ComplexNum();
			matrix[4][3] = new ComplexNum();
			matrix[4][4] = new ComplexNum(myMaterial.getEpc(), 0.0); 
			matrix[4][5] = g2.multiply(myMaterial.getExy());
			matrix[4][6] = g1.multiply(myMaterial.getExy());
			matrix[4][7] = g0.multiply(myMaterial.getExx());
			
			matrix[5][0] = g1.complexConjugate().multiply(myMaterial.getEsp());
			matrix[5][1] = new ComplexNum();
			matrix[5][2]  = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[5][3] = g3.complexConjugate().multiply(myMaterial.getExy());
			matrix[5][4] = g2.complexConjugate().multiply(myMaterial.getExy());
			matrix[5][5] = new ComplexNum(myMaterial.getEpa(), 0.0);
			matrix[5][6] = new ComplexNum();
			matrix[5][7] = new ComplexNum();
			
			matrix[6][0] = g2.complexConjugate().multiply(myMaterial.getEsp());
			matrix[6][1] = new ComplexNum();
			matrix[6][2] = g3.complexConjugate().multiply(myMaterial.getExy());
			matrix[6][3] = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[6][4] = g1.complexConjugate().multiply(myMaterial.getExy());
			matrix[6][5] = new ComplexNum();
			matrix[6][6] = new ComplexNum(myMaterial.getEpa(), 0.0);
			matrix[6][7] = new ComplexNum();
	
			matrix[7][0] = g3.complexConjugate().multiply(myMaterial.getEsp());
			matrix[7][1] = new ComplexNum();
			matrix[7][2] = g2.complexConjugate().multiply(myMaterial.getExy());			
			matrix[7][3] = g1.complexConjugate().multiply(myMaterial.getExy());
			matrix[7][4] = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[7][5] = new ComplexNum();
			matrix[7][6] = new ComplexNum();
			matrix[7][7] = new ComplexNum(myMaterial.getEpa(), 0.0);
		} else {
			// Same matrix with spin-orbit splitting (Delta) terms and KP couplings added.
			matrix[0][0] = new ComplexNum(myMaterial.getEsc(), 0.0);
			matrix[0][1] = g0.multiply(myMaterial.getEss());
			matrix[0][2] = new ComplexNum();
			// KP links index 0 with 3 and index 1 with 6. Each link is placed on both sides as the
			// same real value, which keeps the matrix Hermitian.
			matrix[0][3] = new ComplexNum(myMaterial.getKP(), 0.0);
			matrix[0][4] = new ComplexNum();
			matrix[0][5] = g1.multiply(myMaterial.getEsp());	
			matrix[0][6] = g2.multiply(myMaterial.getEsp());
			matrix[0][7] = g3.multiply(myMaterial.getEsp());			
			
			matrix[1][0] = g0.complexConjugate().multiply(myMaterial.getEss());
			matrix[1][1] = new ComplexNum(myMaterial.getEsa(), 0.0);
			matrix[1][2] = g1.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][3] = g2.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][4] = g3.complexConjugate().multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[1][5] = new ComplexNum();
			matrix[1][6] = new ComplexNum(myMaterial.getKP(), 0.0);
			matrix[1][7] = new ComplexNum();
			
			matrix[2][0] = new ComplexNum();
			matrix[2][1] = g1.multiply(-1.0).multiply(myMaterial.getEsp());
			// Delta lowers the diagonal at 2 by Delta/3, raises it at 4 by Delta/3 and leaves 3 as
			// it is, so the trace is unchanged. It also links 2 with 3 by √2·Delta/3, and rows 5–7
			// repeat the same pattern. Example: Epc = 1 and Delta = 0.3 give 0.9, 1.0 and 1.1 on
			// the diagonal, with 0.1414 linking 2 and 3.
			matrix[2][2] = new ComplexNum(myMaterial.getEpc() - myMaterial.getDelta()/3, 0.0); 
			matrix[2][3] = new ComplexNum(Math.sqrt(2)*myMaterial.getDelta()/3, 0.0);
			matrix[2][4] = new ComplexNum();
			matrix[2][5] = g0.multiply(myMaterial.getExx());
			matrix[2][6] = g3.multiply(myMaterial.getExy());
			matrix[2][7] = g2.multiply(myMaterial.getExy());
	
			matrix[3][0] = new ComplexNum(myMaterial.getKP(), 0.0);
			matrix[3][1] = g2.multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[3][2] = new ComplexNum(Math.sqrt(2)*myMaterial.getDelta()/3, 0.0);
			matrix[3][3] = new ComplexNum(myMaterial.getEpc(), 0.0);
			matrix[3][4] = new ComplexNum();			
			matrix[3][5] = g3.multiply(myMaterial.getExy());
			matrix[3][6] = g0.multiply(myMaterial.getExx());
			matrix[3][7] = g1.multiply(myMaterial.getExy());
			
			matrix[4][0] = new ComplexNum();
			matrix[4][1] = g3.multiply(-1.0).multiply(myMaterial.getEsp());
			matrix[4][2] = new ComplexNum();
			matrix[4][3] = new ComplexNum();
			matrix[4][4] = new ComplexNum(myMaterial.getEpc() + myMaterial.getDelta()/3, 0.0); 
			matrix[4][5] = g2.multiply(myMaterial.getExy());
			matrix[4][6] = g1.multiply(myMaterial.getExy());
			matrix[4][7] = g0.multiply(myMaterial.getExx());
			
			matrix[5][0]  = g1.complexConjugate().multiply(myMaterial.getEsp());
			matrix[5][1] = new ComplexNum();
			matrix[5][2]  = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[5][3] = g3.complexConjugate().multiply(myMaterial.getExy());
			matrix[5][4] = g2.complexConjugate().multiply(myMaterial.getExy());
			matrix[5][5] = new ComplexNum(myMaterial.getEpa() - myMaterial.getDelta()/3, 0.0);
			matrix[5][6] = new ComplexNum(Math.sqrt(2)*myMaterial.getDelta()/3, 0.0);
			matrix[5][7] = new ComplexNum();
			
			matrix[6][0] = g2.complexConjugate().multiply(myMaterial.getEsp());
			matrix[6][1] = new ComplexNum(myMaterial.getKP(), 0.0);
			matrix[6][2] = g3.complexConjugate().multiply(myMaterial.getExy());
			matrix[6][3] = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[6][4] = g1.complexConjugate().multiply(myMaterial.getExy());
			matrix[6][5] = new ComplexNum(Math.sqrt(2)*myMaterial.getDelta()/3, 0.0);
			matrix[6][6] = new ComplexNum(myMaterial.getEpa(), 0.0);
			matrix[6][7] = new ComplexNum();
			
			matrix[7][0] = g3.complexConjugate().multiply(myMaterial.getEsp());
			matrix[7][1] = new ComplexNum();
			matrix[7][2] = g2.complexConjugate().multiply(myMaterial.getExy());			
			matrix[7][3] = g1.complexConjugate().multiply(myMaterial.getExy());
			matrix[7][4] = g0.complexConjugate().multiply(myMaterial.getExx());
			matrix[7][5] = new ComplexNum();
			matrix[7][6] = new ComplexNum();
			matrix[7][7] = new ComplexNum(myMaterial.getEpa() + myMaterial.getDelta()/3, 0.0);
		}
		// Since the matrix is Hermitian its eigenvalues are real, so only their real parts are
		// kept, each one negated. No order is imposed here, which is why LCAOCalculator sorts the
		// result.
		ComplexNum[] eigs = Eigensolver.solve(matrix);
		double[] realEigs = new double[size];
		for (int i = 0; i < size; i++) realEigs[i] = -eigs[i].getRealPart();	
		return realEigs;
	}
	
	int getMatrixSize() {
		return size;
	}	
}
