/*
 * Holds the app's custom permission names as string constants under a nested permission class.
 */
package com.free.uangdatang;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.free.uangdatang.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.free.uangdatang.permission.JPUSH_MESSAGE";
  }
}
