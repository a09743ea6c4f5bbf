package com.facebook.react.modules.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's DeviceEventManagerModule: React Native's engine cannot run on the
 * JVM, so no JS receives the device events. A run registers listeners in JS's place with
 * addListener; the emitter that ReactContext.getJSModule gives hands each event to all of them.
 */
public final class DeviceEventManagerModule {
    private static final List<RCTDeviceEventEmitter> sListeners = new CopyOnWriteArrayList<>();

    /**
     * The emitter ReactContext.getJSModule(RCTDeviceEventEmitter.class) returns.
     */
    public static final RCTDeviceEventEmitter EMITTER = (eventName, data) -> {
        // Listeners run before emit returns; React Native queues the event for JS.
        for (RCTDeviceEventEmitter listener : sListeners) {
            listener.emit(eventName, data);
        }
    };

    private DeviceEventManagerModule() {
    }

    public static void addListener(RCTDeviceEventEmitter listener) {
        sListeners.add(listener);
    }

    public static void removeListener(RCTDeviceEventEmitter listener) {
        sListeners.remove(listener);
    }

    /**
     * JS's device event emitter; a listener implements it to receive what native code emits.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
