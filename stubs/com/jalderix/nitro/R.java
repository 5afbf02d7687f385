// Stand-in for the nitro core's R, which no registry serves under this package.
package com.jalderix.nitro;

public final class R {
  private R() {}

  public static final class id {
    private id() {}
    public static int associated_hybrid_view_tag = 2131361793;
  }
}
