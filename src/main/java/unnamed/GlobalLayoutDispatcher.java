/*
 * Reacts to global layout passes for one of four popup owners, chosen by type, and shows again,
 * re-measures or dismisses the popup as its anchor changes. Type 0 runs once for a spinner: it
 * shows the popup and then unregisters itself. Types 1, 2 and any other value stay registered and
 * keep their popups in step with the anchor views.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;
    public final Object owner;

    public GlobalLayoutDispatcher(int type,  Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        int type = this.type;
       
        Object owner = this.owner;
        switch (type) {
            case 0:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) owner;
                // The popup is shown only if it is not already showing, using the spinner's text
                // direction and alignment.
                if (!appCompatSpinner.getInternalPopup().isShowing()) {
                    appCompatSpinner.popup.show(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Removing the listener makes this branch run once per registration; if the
                    // observer is null, the listener stays registered.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                DropdownPopup dropdownPopup = (DropdownPopup) owner;
                View view = dropdownPopup.anchorView;
                // An anchor that is detached, or has no visible area on screen, dismisses the
                // popup. Otherwise the content width is recomputed before show, so the popup
                // follows the anchor's new layout.
                if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(dropdownPopup.visibleRect)) {
                    dropdownPopup.dismiss();
                    return;
                } else {
                    dropdownPopup.computeContentWidth();
                    dropdownPopup.show();
                    return;
                }
            case 2:
                CascadingPopup cascadingPopup = (CascadingPopup) owner;
                ArrayList showingMenus = cascadingPopup.showingMenus;
                // Only non-modal cascading menus are updated, and the modal flag of the first
                // showing menu decides this for all of them.
                if (cascadingPopup.isShowing() && showingMenus.size() > 0 && !((MenuInfo) showingMenus.get(0)).window.modal) {
                    View view2 = cascadingPopup.shownAnchorView;
                    if (view2 == null || !view2.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    int size = showingMenus.size();
                    // Each showing submenu is shown again so its position follows the anchor.
                    for (int i = 0; i < size; i++) {
                        ((MenuInfo) showingMenus.get(i)).window.show();
                    }
                    return;
                }
                return;
            default:
                StandardPopup standardPopup = (StandardPopup) owner;
                ListPopup listPopup = standardPopup.popup;
                // The same rule for a single list popup: dismiss it when the anchor is missing or
                // hidden, otherwise show it again.
                if (standardPopup.isShowing() && !listPopup.modal) {
                    View view3 = standardPopup.shownAnchorView;
                    if (view3 == null || !view3.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        listPopup.show();
                        return;
                    }
                }
        }
    }
}
