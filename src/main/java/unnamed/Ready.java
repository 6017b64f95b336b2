/*
 * Lets callers ask an object through isReady whether it is ready.
 */
package unnamed;

public interface Ready {
    boolean isReady();
}
