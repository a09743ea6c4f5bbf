package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's ViewManager: React Native's engine cannot run on the JVM, and no
 * package in the tree makes a view manager.
 */
public abstract class ViewManager {
}
