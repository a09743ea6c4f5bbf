package com.dratatec.react.sdk;

public final class R {

  /**
   * Dummy constructor function.
   */
  private R() {}
}
