package com.facebook.react.turbomodule.core;

/**
 * Stand-in for React Native's CallInvokerHolderImpl: React Native's engine cannot run on the JVM,
 * so there is no JS call invoker for it to hold.
 */
public final class CallInvokerHolderImpl {
}
