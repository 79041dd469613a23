/*
 * Popup list anchored to a view, sized to the anchor's inner width and showing text in the
 * direction and alignment the caller passes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

/**
 * A spinner's drop-down list, anchored to the spinner and as wide as it.
 */
public class DropdownPopup extends ListPopup {
    public final View anchorView;
    public final Rect visibleRect = new Rect();

    public DropdownPopup(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        setAnchorView(anchorView);
    }

    public void computeContentWidth() {
        // Example: an anchor 400 px wide with 16 px padding on each side gives a 368 px content
        // width.
        setContentWidth(anchorView.getWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight());
    }

    public void show(int textDirection, int textAlignment) {
        // The width is taken from the anchor each time the popup opens, so a resized anchor is
        // followed.
        computeContentWidth();
        show();
        ListView listView = getListView();
        // If show() left no list view, the text direction and alignment are skipped.
        if (listView != null) {
            listView.setTextDirection(textDirection);
            listView.setTextAlignment(textAlignment);
        }
    }
}
