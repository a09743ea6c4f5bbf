/*
 * Lists the file formats with the long values exchanged with native code, and builds a lookup on
 * first use to turn a native value back into a constant.
 */
package com.dratatec.sdk;

import java.util.HashMap;
import java.util.Map;

public enum EncFileFormat {
  ExternalCheckFormat(0L),
  
  HMACFormat(1L);
  
  private final long nativeValue;
  
  EncFileFormat(long nativeValue) {
    this.nativeValue = nativeValue;
  }
  
  /**
   * Volatile, so a thread that sees a non-null map also sees the entries written before it was
   * published. It stays null until the first lookup.
   */
  private static transient volatile Map<Long, EncFileFormat> nativeValueDirectory = null;
  
  private static Map<Long, EncFileFormat> nativeValueDirectory() {
    // Read once into a local so the check and the return use the same map. Two threads may each
    // build one, but the maps are equivalent, so either may end up stored.
    Map<Long, EncFileFormat> directory = nativeValueDirectory;
    if (directory == null) {
      EncFileFormat[] elements = values();
      // Capacity 2 × 2 = 4 holds the two entries below the default resize threshold.
      directory = new HashMap<Long, EncFileFormat>(2 * elements.length);
      
      for (EncFileFormat element : elements) {
        directory.put(element.nativeValue, element);
      }
      
      nativeValueDirectory = directory;
    }
    
    return directory;
  }
  
  public final long getNativeValue() {
    return nativeValue;
  }
  
  /**
   * Looks up a constant by native value, alongside the enum's built-in valueOf(String): 1 gives
   * HMACFormat, while 2 throws IllegalArgumentException.
   */
  public final static EncFileFormat valueOf(long nativeValue) {
    EncFileFormat element = nativeValueDirectory().get(nativeValue);
    if (element == null) {
      throw new IllegalArgumentException(
          "No enum const for native value "
          + nativeValue
          + " in EncFileFormat.");
    }
    
    return element;
  }
}
