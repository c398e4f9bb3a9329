/*
 * Pairs two byte arrays given at construction and returns the same references.
 */
package com.b.a.f.b;

final class a {

  private final byte[] a;
  private final byte[] b;

  a(byte[] first, byte[] second) {
    a = first;
    b = second;
  }

  public byte[] a() {
    return a;
  }

  public byte[] b() {
    return b;
  }

}
