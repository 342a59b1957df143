/*
 * Samples band energies along a three-segment path in k-space for the graph. calcPoints must run
 * before the getters return data, since until then the plot matrix and markers are null. For each
 * segment it first rewrites the material's d, which both the k endpoints here and the neighbour
 * vectors in LCAOMatrix read. It then steps k point by point, sorts each eigenvalue set into one
 * row of plotMatrix and tracks the extremes. Last, every energy is shifted so that one band sits
 * at zero.
 */
package LCAO.data;

/*
 * This class is the interface for the GUI. It takes whatever parameters it is given, then uses
 * LCAOMatrix to calculate the energies along the band structure path used for the graph.
*/

public class LCAOCalculator {
	private Material myMaterial;
	private LCAOMatrix myLCAOMatrix;
		
	private double kStep;
	private boolean useSpinOrbitSplitting;
	
	private double[][] plotMatrix;
	private int[] xAxisMarkers;
	private double absMinEnergy = Double.MAX_VALUE;
	private double absMaxEnergy = -Double.MAX_VALUE;
	private int matrixSize;
	
	public LCAOCalculator(Material material, boolean useSpinOrbitSplitting) {
		myMaterial = material;
        this.useSpinOrbitSplitting = useSpinOrbitSplitting;
        myLCAOMatrix = new LCAOMatrix(myMaterial, useSpinOrbitSplitting);
        matrixSize = myLCAOMatrix.getMatrixSize();
	}
	
	public void calcPoints() {
		double[] k = {0.0, 0.0, 0.0};
		int first = 0;
		int last = 0;
		// Sum of the segment lengths √3/2 + 1 + √2 ≈ 3.2802, used to share out the 1000 points.
		// Segment 1 gets indices 0–264, since (int)(1000/3.2802·√3/2) = 264. Segment 2 gets
		// 265–569, and segment 3 takes 570–999, with an extra marker at 570 + (int)(429·0.25) =
		// 677.
		double DSCALING = Math.sqrt(3)/2 + 1 + 2/Math.sqrt(2);
		double topValence = 0.0;
		plotMatrix = null;
		xAxisMarkers = null;
		absMinEnergy = Double.MAX_VALUE;
		absMaxEnergy = -Double.MAX_VALUE;
		plotMatrix = new double[Constants.numGraphPoints][matrixSize];
		xAxisMarkers = new int[5];
		double[] eigs;
		
		for (int count = 1; count <= 3; count++) {
			switch (count) {
			case 1:
				// calcD runs before k is set because the start point and kStep both use the d it
				// writes. k then goes from π/(4d) in every component to zero in last − first equal
				// steps.
				calcD(Constants.CrystalDirection.one_one_one);
				k[0] = Math.PI / (4 * myMaterial.getD());
				k[1] = Math.PI / (4 * myMaterial.getD());
				k[2] = Math.PI / (4 * myMaterial.getD());
				first = 0;
				xAxisMarkers[0] = first;
				last = (int)(Constants.numGraphPoints / DSCALING * Math.sqrt(3)/2);
				kStep = (Math.PI / (4 * myMaterial.getD())) / (last - first);
				break;
			case 2: 
				calcD(Constants.CrystalDirection.one_zero_zero);
				k[2] = 0.0;
				k[1] = 0.0;
				k[0] = 0.0;
				first = last + 1;
				xAxisMarkers[1] = first;
				last = first + (int)(Constants.numGraphPoints / DSCALING);
				kStep = (Math.PI / (2 * myMaterial.getD())) / (last - first);
				break;
			case 3:
				calcD(Constants.CrystalDirection.one_one_zero);
				k[0] = k[1] = Math.PI / (2 * myMaterial.getD());
				k[2] = 0.0;
				first = last + 1;
				xAxisMarkers[2] = first;
				xAxisMarkers[3] = xAxisMarkers[2] + (int)((Constants.numGraphPoints - 1 - xAxisMarkers[2]) * 0.25);
				last = Constants.numGraphPoints - 1;
				xAxisMarkers[4] = last;
				kStep = (Math.PI / (2 * myMaterial.getD())) / (last - first);
				break;
			}	
			// The first point of each segment uses the start k unchanged, and each later point
			// moves one kStep along that segment's direction.
			for (int x = first; x <= last; x++) {
				if (x != first) {
					switch (count) {
						case 1: k[0] -= kStep;
								k[1] -= kStep;
								k[2] -= kStep;
								break;
						case 2:	 k[0] += kStep;				
								 break;
						case 3: k[0] -= kStep;
								k[1] -= kStep;
								break;
					}
				}
				eigs = myLCAOMatrix.calcEigenEnergies(k);
				sortEigs(eigs);
				if (eigs[0] < absMinEnergy) absMinEnergy = eigs[0];
				if (eigs[matrixSize - 1] > absMaxEnergy) absMaxEnergy = eigs[matrixSize - 1];
				for (int y = 0; y < matrixSize; y++) plotMatrix[x][y] = eigs[y];
				
				// Overwritten at every point of segment 1, so the value kept is band index 3 at
				// its last point, where k has stepped down to zero up to rounding.
				if (count == 1) topValence = plotMatrix[last][3];
			}
		}
		for (int x = 0; x < Constants.numGraphPoints; x++)
			for (int y = 0; y < matrixSize; y++) 
				plotMatrix[x][y] -= topValence;
		absMaxEnergy -= topValence;
		absMinEnergy -= topValence;
	}

	// Sets d for the given crystal direction.
	private void calcD(Constants.CrystalDirection direction) {
		if (direction == Constants.CrystalDirection.one_zero_zero) 
			myMaterial.setD(myMaterial.getLatticeConstant());
		else if (direction == Constants.CrystalDirection.one_one_zero)
			myMaterial.setD(myMaterial.getLatticeConstant() / Math.sqrt(2));
		else
			myMaterial.setD(myMaterial.getLatticeConstant() / Math.sqrt(3));
	}
	
	/**
	 * Ascending insertion sort in place, so index 0 is the lowest band and matrixSize − 1 the
	 * highest, as calcPoints assumes when it reads the extremes.
	 */
	private void sortEigs(double[] eigs) {
		for (int i = 1; i < eigs.length; i++) {
			double key = eigs[i];
			int j = i;
			while (j > 0 && eigs[j - 1] > key) {
				eigs[j] = eigs[j - 1];
				j--;
			}
			eigs[j] = key;
		}
	}
	
	public double[][] getPlotMatrix() {
		return plotMatrix;
	}
	
	public int[] getXAxisMarkers() {
		return xAxisMarkers;
	}
	
	public double getMaxEnergy() {
		return absMaxEnergy;
	}
	public double getMinEnergy() {
		return absMinEnergy;
	}
	
	public boolean getUseSpinOrbitSplitting() {
		return useSpinOrbitSplitting;
	}
}
