package app.checkout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    public View contentChild;
    public FrameLayout.LayoutParams layoutParams;

    public int lastVisibleHeight;
    public int originalHeight;

    public KeyboardResizeHelper(final Activity activity) {
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();

        originalHeight = layoutParams.height;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        // getWindowVisibleDisplayFrame will give dimensions of this View that are not covered. Ex. status bar will reduce the height.
        contentChild.getWindowVisibleDisplayFrame(r);
        int newVisibleHeight = r.bottom - r.top;
        if (newVisibleHeight != lastVisibleHeight) {
            // the visible height changed since the last layout pass
            int rootHeight = contentChild.getRootView().getHeight();

            int heightDiff = rootHeight - newVisibleHeight;
            if (heightDiff > rootHeight / 4) {
                // keyboard shown
                // assuming 1/4 of the screen height decrease means that keyboard is shown
                layoutParams.height = newVisibleHeight;
            } else {
                // keyboard hidden
                layoutParams.height = originalHeight;
            }

            contentChild.requestLayout();
            lastVisibleHeight = newVisibleHeight;
        }
    }
}
