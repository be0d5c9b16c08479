/*
 * Declares one integer binding-id constant, _all, with value zero.
 */
package com.ralvomex.neotel;

public class BR {
  public static final int _all = 0;
}
