/*
 * Pairs one level of a cascading menu with the ListPopup that displays it.
 */
package unnamed;

/**
 * One open menu of a cascade and the popup window that shows it.
 */
public final class MenuInfo {
    public final ListPopup window;

    public MenuInfo(ListPopup window) {
        this.window = window;
    }
}
