/*
 * Wraps a native random generator, created fresh or from a caller seed, and returns random bytes
 * from it. Each wrapper records whether it owns its handle. delete passes that flag to the native
 * free and zeroes the handle, so repeat calls, including the one from finalize, do nothing.
 */
package com.dratatec.sdk;

public class Random {
    private transient long that;
    private transient boolean owning;

    static long getThat(Random instance) {
        return (instance == null) ? 0 : instance.that;
    }

    static Random fromThat(long that, boolean owning) {
        return (that == 0) ? null : new Random(that, owning);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (that != 0) {
            AvianJNI.Random_delete(that, owning);
            that = 0;
            owning = false;
        }
    }

    /**
     * Moves the handle and ownership into the new object and clears the source, so only one
     * wrapper frees the generator.
     */
    protected Random(Random originalInstance) {
        this.that = originalInstance.that;
        this.owning = originalInstance.owning;
        originalInstance.that = 0;
        originalInstance.owning = false;
    }

    Random(long that, boolean owning) {
        this.that = that;
        this.owning = owning;
    }

    public Random() {
        this(AvianJNI.Random_new(), true);
    }

    public static Random fromSeed(byte[] seed) throws InvalidDataException {
        if (seed == null)
            throw new NullPointerException("seed cannot be null");
        return fromThat(AvianJNI.Random_fromSeed(seed), true);
    }

    /**
     * Zero passes the check and reaches the native call; only negative counts are refused here.
     */
    public byte[] getRandomBytes(long count) throws EntropyException {
        if (count < 0)
            throw new IllegalArgumentException("count cannot be negative");
        return AvianJNI.Random_getRandomBytes(that, count);
    }

    public byte[] getRandomSeed(long count) throws EntropyException {
        if (count < 0)
            throw new IllegalArgumentException("count cannot be negative");
        return AvianJNI.Random_getRandomSeed(that, count);
    }
}
