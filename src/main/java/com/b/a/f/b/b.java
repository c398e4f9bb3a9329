/*
 * Keeps a width-by-height grid of byte cells. Callers fill it through either set overload, read it
 * with get, and reset every cell with clear; toString renders it as text.
 */
package com.b.a.f.b;

/**
 * Cells are stored row by row and indexed [y][x].
 */
public final class b {

	private final byte[][] a;
	private final int b;
	private final int c;

	public b(int width, int height) {
		a = new byte[height][width];
		b = width;
		c = height;
	}

	public int getHeight() {
		return c;
	}

	public int getWidth() {
		return b;
	}

	public byte get(int x, int y) {
		return a[y][x];
	}

	/**
	 * Returns the backing array itself, so writes through it change this grid.
	 */
	public byte[][] getArray() {
		return a;
	}

	public void set(int x, int y, int value) {
		// The cast keeps only the low 8 bits of value, so 257 is stored as 1.
		a[y][x] = (byte) value;
	}

	public void set(int x, int y, boolean bit) {
		a[y][x] = (byte) (bit ? 1 : 0);
	}

	public void clear(byte value) {
		for (int y = 0; y < c; ++y) {
			for (int x = 0; x < b; ++x) {
				a[y][x] = value;
			}
		}
	}

	@Override
	public String toString() {
		// The initial capacity allows two characters per cell; the newline added for each row may
		// make the builder grow.
		StringBuilder result = new StringBuilder(2 * b * c + 2);
		for (int y = 0; y < c; ++y) {
			for (int x = 0; x < b; ++x) {
				switch (a[y][x]) {
				case 0:
					result.append(" 0");
					break;
				case 1:
					result.append(" 1");
					break;
				// Any value other than 0 or 1 prints as two spaces, keeping columns aligned.
				default:
					result.append("  ");
					break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}
}
