/*
 * Declares one back-press hook for a dispatcher to implement.
 */
package unnamed;

public interface BackDispatcher {
    void onBackPressed();
}
