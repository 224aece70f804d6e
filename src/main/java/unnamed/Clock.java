/*
 * Records the wall-clock milliseconds at construction.
 */
package unnamed;

/**
 * The wall-clock time when it was made.
 */
public final class Clock {

    public final long millis = System.currentTimeMillis();
}
