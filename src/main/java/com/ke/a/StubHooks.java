package com.ke.a;

/**
 * Every method here has an empty body, so calls to them have no effect.
 */
public class StubHooks {
  public static void setDebugMode(boolean mode){
    //empty method
  }
  public static void flush() {
    //empty method
  }
  public static void clear() {
    //empty method
  }
}
