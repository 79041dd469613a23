/*
 * Tracks a menu's open popups as a stack, with the root popup at index 0 and each submenu above
 * it. Whether the menu is showing depends only on the root popup, and dismissing closes the stack
 * from the top down.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * A menu with its open submenus, each in its own popup; the first is the root menu.
 */
public class CascadingPopup {
    public final ArrayList<MenuInfo> showingMenus = new ArrayList<>();
    public View shownAnchorView;

    public boolean isShowing() {
        // Only the root popup's window is checked; open submenus alone do not count as showing.
        return !showingMenus.isEmpty() && showingMenus.get(0).window.isShowing();
    }

    /** Closes the submenus, innermost first, then the root. */
    public void dismiss() {
        // Goes from the last index to 0, so nested popups close before their parents.
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            showingMenus.get(i).window.dismiss();
        }
        // Clearing the list makes isShowing false right away.
        showingMenus.clear();
    }
}
