/*
 * Groups five fixed int codes as public compile-time constants, with no methods or state beyond
 * them.
 */
package com.facebook.drawee.components.wfhE.nefxkzfzxgefchdhxdzdgio;

/**
 * Declared final so it cannot be subclassed; callers copy these values in at compile time.
 */
public final class ComponentConstants {
  public static final int FIRST_CODE = -1829762835;
  public static final int SECOND_CODE = -217879686;
  public static final int THIRD_CODE = 1265033180;
  public static final int FOURTH_CODE = -1188585652;
  public static final int FIFTH_CODE = 1943945498;
}
