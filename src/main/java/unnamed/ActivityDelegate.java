/*
 * Declares one back-press hook, whose behaviour is left to the implementer.
 */
package unnamed;

public interface ActivityDelegate {
    void onBackPressed();
}
