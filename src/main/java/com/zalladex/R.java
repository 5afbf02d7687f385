package com.zalladex;

public final class R {
  private R() {}
}
