/*
 * Computes all eigenvalues of a square matrix, real or complex, with the balancing,
 * Hessenberg-reduction and QR-iteration routines named in the method documentation. Each public
 * solve copies the input into static arrays indexed from 1, with row and column 0 left at zero. It
 * then runs three private routines in a fixed order: balancing sets LOW and IGH, the reduction
 * works only inside that range, and the QR routine writes eigenvalues into WR and WI. The routines
 * take no arguments and share these static fields, so each must run after the previous one on the
 * same arrays. solve then turns WR and WI into ComplexNum results and drops the arrays.
 */
package myTools.Math;

/**
 * Declared abstract with only static members, so callers use the solve methods directly.
 */
public abstract class Eigensolver {

	private static final int RADIX = 2; // Scaling base used when balancing
	/**
	 * Set from the length of the first input row; every routine treats the matrix as size by size.
	 */
	private static int size; // Number of rows in the matrix
	/**
	 * After balancing, rows and columns LOW through IGH are the block still to be reduced;
	 * diagonal entries outside that range are already eigenvalues.
	 */
	private static int IGH; // Low and high index for EISPACK functions
	private static int LOW;
	/**
	 * Row and column 0 are allocated but never read by the routines, which index from 1 to size.
	 */
	private static double[][] AR; // Arrays for the real and imaginary
	private static double[][] AI; // parts of the complex input matrix A
	/**
	 * Filled at indices 1..size by hqr or comqr; solve shifts them down by one.
	 */
	private static double[] WR; // Arrays for the real and imaginary parts of
	private static double[] WI; // the results (eigenvalues)

	/**
	 * Takes a two-dimensional array of {@link ComplexNum}s and solves for
	 * eigenvalues, returning a single-dimensional array of {@link ComplexNum}s.
	 * 
	 * @param inputMatrix
	 *            - The matrix to be solved, in Complex form.
	 * @return solutions - The eigenvalues of the given matrix.
	 */
	public static ComplexNum[] solve(ComplexNum[][] inputMatrix) {

		// Only the first row's length is read, so the input must be square.
		size = inputMatrix[0].length;
		ComplexNum[] solutions = new ComplexNum[size];
		LOW = 0;
		IGH = 0;

		boolean isComplex = false;
		WR = new double[size + 1];
		WI = new double[size + 1];

		// Scans row by row and stops at the first entry with a nonzero imaginary part; j is reset
		// after each row so the next row starts at column 0. If no such entry exists, the real
		// routines are used instead.
		int i = 0, j = 0;
		while (i < size) {
			while (j < size)
				if (inputMatrix[i][j].getImagPart() != 0.0) {
					isComplex = true;
					break;
				} else
					j++;
			if (isComplex)
				break;
			j = 0;
			i++;
		}

		if (isComplex) {
			// The copy is shifted by one, so inputMatrix[0][0] lands in AR[1][1].
			AR = new double[size + 1][size + 1];
			AI = new double[size + 1][size + 1];
			for (i = 0; i <= size; i++)
				for (j = 0; j <= size; j++)
					if ((i == 0) || (j == 0)) {
						AR[i][j] = 0.0;
						AI[i][j] = 0.0;
					} else {
						AR[i][j] = inputMatrix[i - 1][j - 1].getRealPart();
						AI[i][j] = inputMatrix[i - 1][j - 1].getImagPart();
					}

			// Order matters: cBal sets LOW and IGH, corth reduces only within that range, and
			// comqr reads both along with the reduced matrix.
			cBal();
			corth();
			comqr();

			AR = null;
			AI = null;
		} else {
			AR = new double[size + 1][size + 1];

			for (i = 0; i <= size; i++)
				for (j = 0; j <= size; j++)
					if ((i == 0) || (j == 0))
						AR[i][j] = 0.0;
					else
						AR[i][j] = inputMatrix[i - 1][j - 1].getRealPart();

			balanc();
			elmhes();
			hqr();
		}
		AR = null;
		// Eigenvalue k comes from WR[k+1] and WI[k+1], in the index order the QR routine stored
		// them, not sorted.
		for (i = 0; i < size; i++)
			solutions[i] = new ComplexNum(WR[i + 1], WI[i + 1]);

		WR = null;
		WI = null;

		return solutions;
	}

	/**
	 * Takes a two-dimensional array of doubles and solves it as a real matrix,
	 * returning the results in a 1-d array of {@link ComplexNum}s.
	 * 
	 * @param inputMatrix
	 *            - The matrix to be analyzed.
	 * @return eSolutions - The eigenvalues of the given matrix.
	 */
	public static ComplexNum[] solve(double[][] inputMatrix) {
		// Same pipeline as the real branch of the ComplexNum overload, without the scan for
		// imaginary parts.
		size = inputMatrix[0].length;
		ComplexNum[] eSolutions = new ComplexNum[size];
		LOW = 0;
		IGH = 0;

		AR = new double[size + 1][size + 1];
		WR = new double[size + 1];
		WI = new double[size + 1];

		int i, j;

		for (i = 0; i <= size; i++)
			for (j = 0; j <= size; j++)
				if ((i == 0) || (j == 0))
					AR[i][j] = 0.0;
				else
					AR[i][j] = inputMatrix[i - 1][j - 1];

		balanc();
		elmhes();
		hqr();

		for (i = 0; i < size; i++)
			eSolutions[i] = new ComplexNum(WR[i + 1], WI[i + 1]);

		AR = null;
		WR = null;
		WI = null;

		return eSolutions;
	}

	/**
	 * EISPACK {@code CBAL} - balances the complex matrix held in AR and AI and
	 * sets LOW and IGH.
	 */
	private static void cBal() {

		// Multiplying f by RADIX scales the column sum by f and the row sum by 1/f, so their ratio
		// moves by RADIX squared; the loops keep R fixed and fold that whole factor into C.
		double C, R, S, f, g, B2 = RADIX * RADIX;
		int i, J, K, L, M, JJ;
		// At isolated positions scle records the index swapped into place; elsewhere it holds the
		// accumulated scale factor. It stays local and is not returned.
		double[] scle = new double[size + 1];
		boolean NOCONV, gotThrough;

		K = 1;
		L = size;
		M = 0;
		gotThrough = true;

		// First phase: search from row L upward for a row whose off-diagonal entries in columns
		// 1..L are all zero. Its diagonal entry is an eigenvalue, so it is swapped to position L
		// and L shrinks; each success restarts the search with the new L.
		while (gotThrough) {
			JJ = 1;
			label50 : while (JJ <= L) {
				gotThrough = true;
				J = L + 1 - JJ;
				i = 1;

				while (i <= L) {
					if (i != J)
						if ((AR[J][i] != 0.0) || (AI[J][i] != 0.0)) {
							gotThrough = false;
							break;
						}
					i++;
				}

				if (gotThrough) {
					M = L;
					scle[M] = J;
					if (J == M) {
						if (L == 1) {
							LOW = K;
							IGH = L;
							return;
						}
						L--;
						break label50;
					}

					// Swapping column J with M and row J with M together is a permutation
					// similarity, so the eigenvalues are unchanged.
					i = 1;
					while (i <= L) {
						f = AR[i][J];
						AR[i][J] = AR[i][M];
						AR[i][M] = f;
						f = AI[i][J];
						AI[i][J] = AI[i][M];
						AI[i][M] = f;
						i++;
					}

					i = K;
					while (i <= size) {
						f = AR[J][i];
						AR[J][i] = AR[M][i];
						AR[M][i] = f;
						f = AI[J][i];
						AI[J][i] = AI[M][i];
						AI[M][i] = f;
						i++;
					}

					// A remaining 1 by 1 block means everything is isolated, so LOW and IGH are
					// fixed here and no scaling is done.
					if (L == 1) {
						LOW = K;
						IGH = L;
						return;
					}
					L--;
					break label50;
				}
				JJ++;
			}
		}

		// Second phase: find columns within K..L whose off-diagonal entries in rows K..L are zero
		// and move them to position K, raising K.
		do {
			J = K;
			label150 : while (J <= L) {
				gotThrough = true;
				i = K;

				while (i <= L) {
					if (i != J)
						if ((AR[i][J] != 0.0) || (AI[i][J] != 0.0)) {
							gotThrough = false;
							break;
						}
					i++;
				}

				if (!(gotThrough)) {
					J++;
					continue;
				} else {
					M = K;
					scle[M] = J;
					if (J == M) {
						K++;
						break label150;
					}

					i = 1;
					while (i <= L) {
						f = AR[i][J];
						AR[i][J] = AR[i][M];
						AR[i][M] = f;
						f = AI[i][J];
						AI[i][J] = AI[i][M];
						AI[i][M] = f;
						i++;
					}

					i = K;
					while (i <= size) {
						f = AR[J][i];
						AR[J][i] = AR[M][i];
						AR[M][i] = f;
						f = AI[J][i];
						AI[J][i] = AI[M][i];
						AI[M][i] = f;
						i++;
					}

					K++;
					break label150;
				}
			}

			// The loop ends when a full pass finds no such column, which leaves gotThrough false,
			// or when K passes L.
			if (K > L)
				gotThrough = false;

		} while (gotThrough);

		i = K;
		while (i <= L) {
			scle[i] = 1.0;
			i++;
		}

		// Third phase: scale rows and columns K..L by powers of RADIX until each row and column
		// off-diagonal sum are close, repeating full sweeps until none changes. Scaling by powers
		// of 2 is exact in binary floating point.
		do {
			NOCONV = false;
			i = K;
			label310 : while (i <= L) {
				C = 0.0;
				R = 0.0;

				for (J = K; J <= L; J++) {
					if (J != i) {
						C = C + Math.abs(AR[J][i]) + Math.abs(AI[J][i]);
						R = R + Math.abs(AR[i][J]) + Math.abs(AI[i][J]);
					}
				}

				// A zero row or column sum gives no ratio to balance, so that index is skipped.
				if ((C == 0.0) || (R == 0.0)) {
					i++;
					continue label310;
				} else {
					g = R / RADIX;
					f = 1.0;
					S = C + R;

					// Example: C = 1, R = 16. Here g = 8, so f goes to 2 then 4 while C goes to 4
					// then 16; the second loop does not run, since 16 < 32. (16 + 16) / 4 = 8 is
					// below 0.95 * 17, so row i is divided by 4 and column i multiplied by 4,
					// making both sums 4.
					while (C < g) {
						f = f * RADIX;
						C = C * B2;
					}
					g = R * RADIX;
					while (C >= g) {
						f = f / RADIX;
						C = C / B2;
					}

					// The scaling is applied only when it cuts the combined sum of column and row
					// by more than 5 percent.
					if (((C + R) / f) >= 0.95 * S) {
						i++;
						continue label310;
					}

					g = 1.0 / f;
					scle[i] = scle[i] * f;
					NOCONV = true;
					for (J = K; J <= size; J++) {
						AR[i][J] *= g;
						AI[i][J] *= g;
					}

					for (J = 1; J <= L; J++) {
						AR[J][i] *= f;
						AI[J][i] *= f;
					}

					i++;
					continue label310;
				}
			}

			// A sweep that scaled nothing means balancing has converged; K and L become LOW and
			// IGH.
			if (!(NOCONV)) {
				LOW = K;
				IGH = L;
				return;
			}
		} while (true);
	}

	/**
	 * EISPACK {@code CORTH} - reduces the balanced complex matrix to upper
	 * Hessenberg form by unitary similarity transformations.
	 */
	private static void corth() {
		double f, g, h, FI, FR, scle;
		int II, i, J, LA, M, MP, KP1;
		// Holds the Householder vector for the current column, indexed by rows M..IGH.
		double[] ORTR = new double[IGH + 1];
		double[] ORTI = new double[IGH + 1];

		// A block of at most two rows in LOW..IGH is already Hessenberg, so nothing is done.
		LA = IGH - 1;
		KP1 = LOW + 1;
		if (LA < KP1)
			return;

		for (M = KP1; M <= LA; M++) {
			h = 0.0;
			ORTR[M] = 0.0;
			ORTI[M] = 0.0;
			// scle is the 1-norm of column M-1 below the diagonal, used to scale the vector before
			// squaring; a zero column already has the required zeros.
			scle = 0.0;
			i = M;
			while (i <= IGH) {
				scle = scle + Math.abs(AR[i][M - 1]) + Math.abs(AI[i][M - 1]);
				i++;
			}

			if (scle == 0.0)
				continue;

			// i = MP - II runs from IGH down to M.
			MP = M + IGH;
			II = M;
			while (II <= IGH) {
				i = MP - II;
				ORTR[i] = AR[i][M - 1] / scle;
				ORTI[i] = AI[i][M - 1] / scle;
				h = h + ORTR[i] * ORTR[i] + ORTI[i] * ORTI[i];
				II++;
			}

			// g is the scaled vector's length. Adding g times the phase of entry M forms the
			// reflector, and h becomes half its squared norm; when that entry is zero, g is stored
			// there directly.
			g = Math.sqrt(h);
			f = Math.hypot(ORTR[M], ORTI[M]);
			if (f == 0.0) {
				ORTR[M] = g;
				AR[M][M - 1] = scle;
			} else {
				h = h + f * g;
				g = g / f;
				ORTR[M] *= 1.0 + g;
				ORTI[M] *= 1.0 + g;
			}

			// The reflector is applied from the left to columns M..size, then from the right to
			// rows 1..IGH, giving a unitary similarity with the same eigenvalues.
			J = M;
			while (J <= size) {
				FR = 0.0;
				FI = 0.0;
				II = M;
				while (II <= IGH) {
					i = MP - II;
					FR = FR + ORTR[i] * AR[i][J] + ORTI[i] * AI[i][J];
					FI = FI + ORTR[i] * AI[i][J] - ORTI[i] * AR[i][J];
					II++;
				}
				FR = FR / h;
				FI = FI / h;

				i = M;
				while (i <= IGH) {
					AR[i][J] = AR[i][J] - FR * ORTR[i] + FI * ORTI[i];
					AI[i][J] = AI[i][J] - FR * ORTI[i] - FI * ORTR[i];
					i++;
				}
				J++;
			}

			i = 1;
			while (i <= IGH) {
				FR = 0.0;
				FI = 0.0;

				II = M;
				while (II <= IGH) {
					J = MP - II;
					FR = FR + ORTR[J] * AR[i][J] - ORTI[J] * AI[i][J];
					FI = FI + ORTR[J] * AI[i][J] + ORTI[J] * AR[i][J];
					II++;
				}
				FR /= h;
				FI /= h;

				J = M;
				while (J <= IGH) {
					AR[i][J] = AR[i][J] - FR * ORTR[J] - FI * ORTI[J];
					AI[i][J] = AI[i][J] + FR * ORTI[J] - FI * ORTR[J];
					J++;
				}
				i++;
			}

			// Undoes the scaling in the stored vector and sets the one subdiagonal entry of column
			// M-1 that remains.
			ORTR[M] = scle * ORTR[M];
			ORTI[M] = scle * ORTI[M];
			AR[M][M - 1] = -g * AR[M][M - 1];
			AI[M][M - 1] = -g * AI[M][M - 1];
		} // end of M loop!
	} // end of corth()

	/**
	 * EISPACK {@code COMQR}
	 */

	private static void comqr() {
		double ZZR, ZZI, SI, SR, XR, XI, YR, YI, TST1, TST2, TR, TI, NORM;
		int NA, i, J, LL, L, LP1, ITS, EN, ITERMAX;
		// Iterations are counted per eigenvalue; if one needs 30 * size steps, the method returns
		// and the WR, WI slots still unfound are left as they stand.
		ITERMAX = 30 * size;

		ComplexNum num1 = new ComplexNum();
		ComplexNum num2 = new ComplexNum();
		ComplexNum result = new ComplexNum();

		// When LOW < IGH, each subdiagonal entry with a nonzero imaginary part is made real by a
		// diagonal unitary similarity: row i is multiplied by the conjugate of its phase and
		// column i by the phase. The QR steps below read only the real part of the subdiagonal.
		L = 0;
		if (LOW != IGH) {
			L = LOW + 1;

			for (i = L; i <= IGH; i++) {
				// Column i has no nonzeros below row i+1 in Hessenberg form, so the column update
				// stops there.
				LL = Math.min(i + 1, IGH);
				if (AI[i][i - 1] != 0.0) {

					NORM = Math.hypot(AR[i][i - 1], AI[i][i - 1]);

					YR = AR[i][i - 1] / NORM;
					YI = AI[i][i - 1] / NORM;
					AR[i][i - 1] = NORM;
					AI[i][i - 1] = 0.0;

					for (J = i; J <= IGH; J++) {
						SI = YR * AI[i][J] - YI * AR[i][J];
						AR[i][J] = YR * AR[i][J] + YI * AI[i][J];
						AI[i][J] = SI;
					}

					for (J = LOW; J <= LL; J++) {
						SI = YR * AI[J][i] + YI * AR[J][i];
						AR[J][i] = YR * AR[J][i] - YI * AI[J][i];
						AI[J][i] = SI;
					}
				}
			}
		}

		// Diagonal entries outside LOW..IGH were isolated by balancing and are eigenvalues as they
		// stand.
		for (i = 1; i <= size; i++) // store isolated roots
			if ((i < LOW) || (i > IGH)) {
				WR[i] = AR[i][i];
				WI[i] = AI[i][i];
			}

		// EN is the last row of the active block; TR, TI sum every shift subtracted from the
		// diagonal so far and are added back when a root is found.
		EN = IGH;
		TR = 0.0;
		TI = 0.0;
		while (EN >= LOW) {
			ITS = 0;
			NA = EN - 1;
			while (true) {
				// Scan upward from EN for a subdiagonal entry that is negligible next to its two
				// diagonal neighbours, tested by whether adding it to TST1 changes TST1 in
				// floating point. L ends as the top of the block still coupled, or at LOW.
				LL = LOW;
				label640 : while (LL <= EN) {

					L = EN + LOW - LL;
					if (L == LOW)
						break label640;
					TST1 = Math.abs(AR[L - 1][L - 1]) + Math.abs(AI[L - 1][L - 1]) + Math.abs(AR[L][L]) + Math.abs(AI[L][L]);
					TST2 = TST1 + Math.abs(AR[L][L - 1]);
					if (TST2 == TST1)
						break label640;
					LL++;
				}

				// A 1 by 1 block has split off: its diagonal plus the accumulated shift is an
				// eigenvalue, and the active block shrinks by one.
				if (L == EN) {
					WR[EN] = AR[EN][EN] + TR;
					WI[EN] = AI[EN][EN] + TI;
					EN = NA;
					break;
				}

				if (ITS == ITERMAX)
					return;
				// At steps 10 and 20 the shift is a real value built from the sizes of two
				// subdiagonal entries. Otherwise it is the eigenvalue of the trailing 2 by 2 block
				// nearer to AR[EN][EN].
				if ((ITS == 10) || (ITS == 20)) {
					SR = Math.abs(AR[EN][NA]) + Math.abs(AR[NA][EN - 2]);
					SI = 0.0;
				} else {
					SR = AR[EN][EN];
					SI = AI[EN][EN];
					XR = AR[NA][EN] * AR[EN][NA];
					XI = AI[NA][EN] * AR[EN][NA];
					if ((XR != 0.0) || (XI != 0.0)) {
						YR = (AR[NA][NA] - SR) / 2.0;
						YI = (AI[NA][NA] - SI) / 2.0;

						num1.setRealPart(YR * YR - YI * YI + XR);
						num1.setImagPart(2.0 * YR * YI + XI);
						result = num1.sqrt();

						ZZR = result.getRealPart();
						ZZI = result.getImagPart();
						// The root's sign is chosen to point along YR, YI so that YR + ZZR, YI +
						// ZZI is as large as possible, which avoids cancellation in the division.
						if ((YR * ZZR + YI * ZZI) < 0.0) {
							ZZR = -ZZR;
							ZZI = -ZZI;
						}

						num1.setValue(XR, XI);
						num2.setValue(YR + ZZR, YI + ZZI);
						result = num1.divideBy(num2);
						SR = SR - result.getRealPart();
						SI = SI - result.getImagPart();
					}
				}

				for (i = LOW; i <= EN; i++) {
					AR[i][i] -= SR;
					AI[i][i] -= SI;
				}
				TR += SR;
				TI += SI;
				ITS++;
				LP1 = L + 1;

				// Reduces the shifted block to triangular form with one rotation per subdiagonal
				// entry. Each rotation's complex cosine part is parked in WR[i-1], WI[i-1] and its
				// real sine in AI[i][i-1] for the right-hand pass below. These slots are below EN,
				// so no eigenvalue already found is overwritten.
				for (i = LP1; i <= EN; i++) {
					SR = AR[i][i - 1];
					AR[i][i - 1] = 0.0;

					NORM = Math.sqrt(AR[i - 1][i - 1] * AR[i - 1][i - 1] + AI[i - 1][i - 1] * AI[i - 1][i - 1] + SR * SR);

					XR = AR[i - 1][i - 1] / NORM;
					WR[i - 1] = XR;
					XI = AI[i - 1][i - 1] / NORM;
					WI[i - 1] = XI;
					AR[i - 1][i - 1] = NORM;
					AI[i - 1][i - 1] = 0.0;
					AI[i][i - 1] = SR / NORM;

					for (J = i; J <= EN; J++) {
						YR = AR[i - 1][J];
						YI = AI[i - 1][J];
						ZZR = AR[i][J];
						ZZI = AI[i][J];
						AR[i - 1][J] = XR * YR + XI * YI + AI[i][i - 1] * ZZR;
						AI[i - 1][J] = XR * YI - XI * YR + AI[i][i - 1] * ZZI;
						AR[i][J] = XR * ZZR - XI * ZZI - AI[i][i - 1] * YR;
						AI[i][J] = XR * ZZI + XI * ZZR - AI[i][i - 1] * YI;
					}
				}

				// A complex last diagonal entry is made real, and its phase is kept in SR, SI to
				// adjust column EN afterwards.
				SI = AI[EN][EN];
				if (SI != 0.0) {
					num1.setValue(AR[EN][EN], SI);
					NORM = num1.getMagnitude();
					SR = AR[EN][EN] / NORM;
					SI = SI / NORM;
					AR[EN][EN] = NORM;
					AI[EN][EN] = 0.0;
				}

				// Applies the rotations from the right, reading them from WR, WI and AI[J][J-1],
				// to finish the similarity step. When i == J, AI[i][J-1] holds the stored sine, so
				// it is left alone and YI is taken as zero.
				for (J = LP1; J <= EN; J++) {
					XR = WR[J - 1];
					XI = WI[J - 1];
					for (i = L; i <= J; i++) {
						YR = AR[i][J - 1];
						YI = 0.0;
						ZZR = AR[i][J];
						ZZI = AI[i][J];
						if (i != J) {
							YI = AI[i][J - 1];
							AI[i][J - 1] = XR * YI + XI * YR + AI[J][J - 1] * ZZI;
						}
						AR[i][J - 1] = XR * YR - XI * YI + AI[J][J - 1] * ZZR;
						AR[i][J] = XR * ZZR + XI * ZZI - AI[J][J - 1] * YR;
						AI[i][J] = XR * ZZI - XI * ZZR - AI[J][J - 1] * YI;
					}
				}
				if (SI != 0.0) {
					for (i = L; i <= EN; i++) {
						YR = AR[i][EN];
						YI = AI[i][EN];
						AR[i][EN] = SR * YR - SI * YI;
						AI[i][EN] = SR * YI + SI * YR;
					}
				}
			}
		} // this ends the big loop
	} // end of comqr()

	/**
	 * EISPACK {@code BALANC}
	 */

	private static void balanc() {
		// Same three phases as cBal (isolate rows, isolate columns, scale), on the real matrix in
		// AR only.
		double C, R, S, f, g, B2 = RADIX * RADIX;
		int i, J, K, L, M, JJ;
		double[] scle = new double[size + 1];
		boolean NOCONV, gotThrough;

		K = 1;
		L = size;
		M = 0;
		gotThrough = true;

		while (gotThrough) {
			JJ = 1;
			label50 : while (JJ <= L) {
				gotThrough = true;
				J = L + 1 - JJ;
				i = 1;

				while (i <= L) {
					if (i != J)
						if (AR[J][i] != 0.0) {
							gotThrough = false;
							break;
						}
					i++;
				}

				if (gotThrough) {
					M = L;
					scle[M] = J;
					if (J == M) {
						if (L == 1) {
							LOW = K;
							IGH = L;
							return;
						}
						L--;
						break label50;
					}

					i = 1;
					while (i <= L) {
						f = AR[i][J];
						AR[i][J] = AR[i][M];
						AR[i][M] = f;
						i++;
					}

					i = K;
					while (i <= size) {
						f = AR[J][i];
						AR[J][i] = AR[M][i];
						AR[M][i] = f;
						i++;
					}

					if (L == 1) {
						LOW = K;
						IGH = L;
						return;
					}
					L--;
					break label50;
				}
				JJ++;
			}
		}

		do {
			J = K;
			label150 : while (J <= L) {
				gotThrough = true;
				i = K;

				while (i <= L) {
					if (i != J)
						if (AR[i][J] != 0.0) {
							gotThrough = false;
							break;
						}
					i++;
				}

				if (!(gotThrough)) {
					J++;
					continue;
				} else {
					M = K;
					scle[M] = J;
					if (J == M) {
						K++;
						break label150;
					}

					i = 1;
					while (i <= L) {
						f = AR[i][J];
						AR[i][J] = AR[i][M];
						AR[i][M] = f;
						i++;
					}

					i = K;
					while (i <= size) {
						f = AR[J][i];
						AR[J][i] = AR[M][i];
						AR[M][i] = f;
						i++;
					}

					K++;
					break label150;
				}
			}

			if (K > L)
				gotThrough = false;

		} while (gotThrough);

		i = K;
		while (i <= L) {
			scle[i] = 1.0;
			i++;
		}

		do {
			NOCONV = false;
			i = K;
			label310 : while (i <= L) {
				C = 0.0;
				R = 0.0;

				for (J = K; J <= L; J++) {
					if (J != i) {
						C = C + Math.abs(AR[J][i]);
						R = R + Math.abs(AR[i][J]);
					}
				}

				if ((C == 0.0) || (R == 0.0)) {
					i++;
					continue label310;
				} else {
					g = R / RADIX;
					f = 1.0;
					S = C + R;

					while (C < g) {
						f = f * RADIX;
						C = C * B2;
					}
					g = R * RADIX;
					while (C >= g) {
						f = f / RADIX;
						C = C / B2;
					}

					if (((C + R) / f) >= 0.95 * S) {
						i++;
						continue label310;
					}

					g = 1.0 / f;
					scle[i] = scle[i] * f;
					NOCONV = true;
					for (J = K; J <= size; J++) {
						AR[i][J] *= g;
					}

					for (J = 1; J <= L; J++) {
						AR[J][i] *= f;
					}

					i++;
					continue label310;
				}
			}

			if (!(NOCONV)) {
				LOW = K;
				IGH = L;
				return;
			}
		} while (true);
	}

	/**
	 * EISPACK {@code ELMHES} - since it is only invoked if the input matrix is
	 * real, there is no need to implement it for complexes.
	 */

	private static void elmhes() {
		double x, y;
		int i, J, LA, M, MM1, MP1, KP1;
		// Records the pivot row chosen for each column.
		int[] INTE = new int[IGH + 1];

		LA = IGH - 1;
		KP1 = LOW + 1;
		if (LA < KP1)
			return;

		// For each column M-1, the entry of largest magnitude among rows M..IGH is moved to row M
		// by swapping rows and the matching columns. Multiples of row M are then subtracted from
		// the rows below to zero column M-1 there, and the same multiples of those columns are
		// added to column M, which keeps the matrix similar.
		for (M = KP1; M <= LA; M++) {
			MM1 = M - 1;
			x = 0.0;
			i = M;

			for (J = M; J <= IGH; J++) {
				// With <=, the first of equal-magnitude entries is kept; an all-zero column leaves
				// x at 0 and i at M.
				if (Math.abs(AR[J][MM1]) <= Math.abs(x))
					continue;
				x = AR[J][MM1];
				i = J;
			}

			INTE[M] = i;
			if (i != M)
				for (J = MM1; J <= size; J++) {
					y = AR[i][J];
					AR[i][J] = AR[M][J];
					AR[M][J] = y;
				}
			for (J = 1; J <= IGH; J++) {
				y = AR[J][i];
				AR[J][i] = AR[J][M];
				AR[J][M] = y;
			}

			// A zero pivot means the column is already zero below row M, so there is nothing to
			// eliminate.
			if (x == 0.0)
				continue;
			MP1 = M + 1;

			for (i = MP1; i <= IGH; i++) {
				y = AR[i][MM1];
				if (y == 0.0)
					continue;
				y /= x;
				// The multiplier is stored where the eliminated entry was.
				AR[i][MM1] = y;
				for (J = M; J <= size; J++)
					AR[i][J] = AR[i][J] - y * AR[M][J];
				for (J = 1; J <= IGH; J++)
					AR[J][M] = AR[J][M] + y * AR[J][i];
			}
		}
	}

	/**
	 * EISPACK {@code HQR}
	 */

	private static void hqr() {
		double P, Q, R, S, x, y, ZZ, W, T, NORM, TST1, TST2;
		int i, J, K, L, M, MM, NA, EN, ENM2, LL, MP2, ITS;
		boolean NOTLAS;
		// On reaching the limit for one eigenvalue the method returns, and eigenvalues not yet
		// found keep the 0.0 they were allocated with.
		int ITERMAX = 30 * size;
		K = 1;
		M = 0;
		L = 0;
		R = 0;
		Q = 0;
		P = 0;
		NORM = 0;

		// K trails i by one, so row i is summed from column i-1 onward. NORM is the absolute sum
		// over the upper Hessenberg part and stands in when both diagonal neighbours of a
		// subdiagonal entry are zero.
		for (i = 1; i <= size; i++) // look for isolated roots
		{
			for (J = K; J <= size; J++) {
				NORM += Math.abs(AR[i][J]);
			}
			K = i;
			if ((i < LOW) || (i > IGH)) {
				WR[i] = AR[i][i];
				WI[i] = 0.0;
			}
		}
		EN = IGH;
		T = 0.0;
		// EN is the bottom of the active block, and T is the sum of exceptional shifts so far,
		// added back to each root.
		while (EN >= LOW) { // search for next eigenvalue

			ITS = 0;
			NA = EN - 1;
			ENM2 = NA - 1;
			// look for single small sub-diagonal element

			label540 : while (true) {

				LL = LOW;
				// Scans upward from EN for a negligible subdiagonal entry as in comqr; L ends as
				// the top of the unreduced block.
				label500 : while (LL <= EN) {

					L = EN + LOW - LL;
					if (!(L == LOW)) {

						S = Math.abs(AR[L - 1][L - 1]) + Math.abs(AR[L][L]);
						if (S == 0.0)
							S = NORM;
						TST1 = S;
						TST2 = TST1 + Math.abs(AR[L][L - 1]);
						if (TST2 == TST1)
							break label500;
						LL++;
						continue label500;
					} else
						break label500;
				}

				// form shift

				x = AR[EN][EN];
				if (L == EN) {
					// one root found
					WR[EN] = x + T;
					WI[EN] = 0.0;
					EN = NA;
					break label540;
				}
				y = AR[NA][NA];
				W = AR[EN][NA] * AR[NA][EN];
				if (L == NA) {
					// two roots found
					P = (y - x) / 2.0;
					// Q is the discriminant of the 2 by 2 block. Example: diagonal 0, 0 with
					// off-diagonals 1 and -1 gives P = 0, W = -1, Q = -1, so ZZ = 1 and the pair
					// is 0 + i and 0 - i.
					Q = P * P + W;
					ZZ = Math.sqrt(Math.abs(Q));
					x = x + T;
					if (Q < 0.0) {
						// complex pair
						WR[NA] = x + P;
						WR[EN] = x + P;

						WI[NA] = ZZ;
						WI[EN] = -ZZ;
					} else {
						// real pair
						ZZ = P + Util.sign(ZZ, P);
						WR[NA] = x + ZZ;
						WR[EN] = WR[NA];
						// The second root uses the product of the two roots relative to x, which
						// is -W, instead of subtracting nearly equal values; if ZZ is zero, both
						// roots are x.
						if (ZZ != 0.0)
							WR[EN] = x - W / ZZ;
						WI[NA] = 0.0;
						WI[EN] = 0.0;
					}
					EN = ENM2;
					break label540;
				}
				if (ITS == ITERMAX)
					return;

				if ((ITS == 10) || (ITS == 20)) { // exceptional shift
					// T absorbs x and the diagonal is shifted by x; x, y and W are then rebuilt
					// from the sizes of two subdiagonal entries, so the next step uses a different
					// shift.
					T = T + x;
					for (i = LOW; i <= EN; i++) {
						AR[i][i] -= x;
					}
					S = Math.abs(AR[EN][NA]) + Math.abs(AR[NA][ENM2]);
					x = 0.75 * S;
					y = x;
					W = -0.4375 * S * S;
				}
				ITS++;

				// look for two consecutive small
				// sub-diagonal elements
				MM = L;

				label580 : for (; MM <= ENM2; MM++) {

					// M runs from EN-2 down to L. P, Q and R form the first column of the
					// double-shift product, scaled by their absolute sum, and M stops where
					// starting the step there would disturb the matrix only negligibly.
					M = ENM2 + L - MM;
					ZZ = AR[M][M];
					R = x - ZZ;
					S = y - ZZ;
					P = (R * S - W) / AR[M + 1][M] + AR[M][M + 1];
					Q = AR[M + 1][M + 1] - ZZ - R - S;
					R = AR[M + 2][M + 1];
					S = Math.abs(P) + Math.abs(Q) + Math.abs(R);
					P = P / S;
					Q = Q / S;
					R = R / S;
					if (M == L)
						break label580;

					TST1 = Math.abs(P) * (Math.abs(AR[M - 1][M - 1]) + Math.abs(ZZ) + Math.abs(AR[M + 1][M + 1]));
					TST2 = TST1 + Math.abs(AR[M][M - 1]) * (Math.abs(Q) + Math.abs(R));
					if (TST2 == TST1)
						break label580;
				}

				MP2 = M + 2;

				// The step places its bulge in these two diagonals below the subdiagonal and reads
				// them, so they must start at zero.
				for (i = MP2; i <= EN; i++) {

					AR[i][i - 2] = 0.0;
					if (i != MP2)
						AR[i][i - 3] = 0.0;
				}

				// double QR step involving rows L to EN and
				// columns M to EN

				for (K = M; K <= NA; K++) {

					// At the last position only two rows remain, so the third component R and the
					// row K+2 updates drop out.
					NOTLAS = K != NA;
					// After the first position, the reflector is built from the bulge in column
					// K-1; a zero bulge leaves nothing to chase at this K.
					if (K != M) {
						P = AR[K][K - 1];
						Q = AR[K + 1][K - 1];
						R = 0.0;
						if (NOTLAS)
							R = AR[K + 2][K - 1];
						x = Math.abs(P) + Math.abs(Q) + Math.abs(R);
						if (x == 0.0)
							continue;
						P = P / x;
						Q = Q / x;
						R = R / x;
					}

					S = Util.sign(Math.sqrt(P * P + Q * Q + R * R), P);
					// When the step starts below L, the subdiagonal at M only changes sign; the
					// entry left of it was found negligible. When it starts at L it stays as it is.
					if ((K == M) && (L != M))
						AR[K][K - 1] = -AR[K][K - 1];
					else if (K != M)
						AR[K][K - 1] = -S * x;
					// x, y, ZZ and Q, R are the Householder reflector's coefficients used in the
					// row and column updates below.
					P = P + S;
					x = P / S;
					y = Q / S;
					ZZ = R / S;
					Q = Q / P;
					R = R / P;

					// row modification

					for (J = K; J <= EN; J++) {
						P = AR[K][J] + Q * AR[K + 1][J];
						if (NOTLAS) {
							P = P + R * AR[K + 2][J];
							AR[K + 2][J] = AR[K + 2][J] - P * ZZ;
						}
						AR[K + 1][J] = AR[K + 1][J] - P * y;
						AR[K][J] = AR[K][J] - P * x;
					}

					// The column update stops at row K+3 or EN, the lowest rows these columns can
					// be nonzero in while the bulge is present.
					J = Math.min(EN, K + 3);

					// column modification

					for (i = L; i <= J; i++) {
						P = x * AR[i][K] + y * AR[i][K + 1];
						if (NOTLAS) {
							P = P + ZZ * AR[i][K + 2];
							AR[i][K + 2] = AR[i][K + 2] - P * R;
						}
						AR[i][K + 1] = AR[i][K + 1] - P * Q;
						AR[i][K] = AR[i][K] - P;
					}
				} // end K
			} // end of ITS
		}
	} // end of hqr()
}
