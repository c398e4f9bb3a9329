/*
 * Scores a grid of byte cells by four independent penalty rules, each reading the grid's backing
 * array and returning an int. It also decides, for mask patterns 0 to 7, whether a cell's formula
 * comes out zero.
 */
package com.b.a.f.b;

final class e {

	/**
	 * Adds run penalties from rows and then from columns, so a cell can count in both directions.
	 */
	static int applyMaskPenaltyRule1(b matrix) {
		int penalty = 0;
		penalty += applyMaskPenaltyRule1Internal(matrix, true);
		penalty += applyMaskPenaltyRule1Internal(matrix, false);
		return penalty;
	}

	static int applyMaskPenaltyRule2(b matrix) {
		byte[][] a = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int count = 0;
		// Stops one short of each edge so every 2x2 block lies inside the grid; blocks overlap, so
		// a 3x3 area of equal cells counts 4 times and scores 12.
		for (int y = 0; y < height - 1; ++y) {
			for (int x = 0; x < width - 1; ++x) {
				byte value = a[y][x];
				count += (value == a[y][x + 1]) && (value == a[y + 1][x]) && (value == a[y + 1][x + 1]) ? 1 : 0;
			}
		}
		return count * 3;
	}

	static int applyMaskPenaltyRule3(b matrix) {
		byte[][] a = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int count = 0;
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				byte[] rowa = a[y];
				// Matches the run 1,0,1,1,1,0,1 starting at x; it counts only if the four cells
				// before or the four after hold no 1, and cells past the row edge count as empty.
				if (x + 6 < width && rowa[x] == 1 && rowa[x + 1] == 0 && rowa[x + 2] == 1 && rowa[x + 3] == 1
						&& rowa[x + 4] == 1 && rowa[x + 5] == 0 && rowa[x + 6] == 1
						&& (isWhiteHorizontal(rowa, x - 4, x) || isWhiteHorizontal(rowa, x + 7, x + 11))) {
					count += 1;
				}
				if (y + 6 < height && a[y][x] == 1 && a[y + 1][x] == 0 && a[y + 2][x] == 1 && a[y + 3][x] == 1
						&& a[y + 4][x] == 1 && a[y + 5][x] == 0 && a[y + 6][x] == 1
						&& (isWhiteVertical(a, x, y - 4, y) || isWhiteVertical(a, x, y + 7, y + 11))) {
					count += 1;
				}
			}
		}
		return count * 40;
	}

	private static boolean isWhiteHorizontal(byte[] a, int from, int to) {
		boolean flag = true;
		for (int i = from; i < to; ++i) {
			if (i >= 0 && i < a.length && a[i] == 1) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	private static boolean isWhiteVertical(byte[][] a, int col, int from, int to) {
		boolean flag = true;
		for (int i = from; i < to; ++i) {
			if (i >= 0 && i < a.length && a[i][col] == 1) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	static int applyMaskPenaltyRule4(b matrix) {
		byte[][] a = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int count = 0;
		for (int y = 0; y < height; ++y) {
			byte[] rowa = a[y];
			for (int x = 0; x < width; ++x) {
				count += rowa[x] == 1 ? 1 : 0;
			}
		}
		int sum = matrix.getHeight() * matrix.getWidth();
		// With 100 cells and 70 ones, |140 - 100| * 10 / 100 * 10 = 40; integer division drops
		// remainders, so 54 ones scores 0.
		return Math.abs(count * 2 - sum) * 10 / sum * 10;
	}

	/**
	 * Returns true where the chosen formula gives 0; masks outside 0 to 7 throw
	 * IllegalArgumentException.
	 */
	static boolean getDataMaskBit(int mask, int x, int y) {
		int intermediate;
		switch (mask) {
		case 0:
			intermediate = (y + x) & 1;
			break;
		case 1:
			intermediate = y & 1;
			break;
		case 2:
			intermediate = x % 3;
			break;
		case 3:
			intermediate = (y + x) % 3;
			break;
		case 4:
			intermediate = ((y / 2) + (x / 3)) & 1;
			break;
		case 5:
			int temp = y * x;
			// The sum is zero only when x*y is divisible by 6; for x = 2, y = 3 the product is 6,
			// so the bit is true.
			intermediate = (temp % 3) + (temp & 1);
			break;
		case 6:
			temp = y * x;
			intermediate = ((temp % 3) + (temp & 1)) & 1;
			break;
		case 7:
			temp = y * x;
			intermediate = ((temp % 3) + ((y + x) & 1)) & 1;
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: " + mask);
		}
		return intermediate == 0;
	}

	private static int applyMaskPenaltyRule1Internal(b matrix, boolean isHorizontal) {
		int p1 = isHorizontal ? matrix.getHeight() : matrix.getWidth();
		int p2 = isHorizontal ? matrix.getWidth() : matrix.getHeight();
		byte[][] a = matrix.getArray();
		int total = 0;
		for (int p1index = 0; p1index < p1; ++p1index) {
			byte value = -1;
			int count = 0;
			for (int p2index = 0; p2index < p2; ++p2index) {
				byte cellValue = isHorizontal ? a[p1index][p2index] : a[p2index][p1index];
				if (cellValue == value) {
					++count;
				} else {
					if (count >= 5) {
						// A run of five scores 3 and each extra cell adds 1, so a run of 7 scores
						// 5.
						total += 3 + (count - 5);
					}
					value = cellValue;
					count = 1;
				}
			}
			// Scores the run that reaches the end of the line, which the inner loop never closes.
			if (count >= 5) {
				total += 3 + (count - 5);
			}
		}
		return total;
	}
}
