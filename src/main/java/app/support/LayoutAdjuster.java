/*
 * Resizes an activity's content view as the window's visible area changes. A global-layout
 * listener, active between attach and detach, compares the visible frame height with the root view
 * height. It then either shrinks the content to fit or restores the height seen at the first
 * layout. detach puts back the width and height captured in the constructor.
 */
package app.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class LayoutAdjuster {
	private View contentView;
	private FrameLayout.LayoutParams contentParams, originalParams;
	private int originalHeight;
	private boolean firstLayout = true;
	private int statusBarHeight, lastVisibleHeight;
	private LayoutListener listener;
	private Activity activity;

  /**
   * The content frame must already have a child, because the first child's layout params are read
   * here; the status bar height comes from the platform dimension resource.
   */
  public LayoutAdjuster(Activity activityForSetContentView){
		int statusBarHeightId = activityForSetContentView.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		statusBarHeight = activityForSetContentView.getResources().getDimensionPixelSize(statusBarHeightId);
	  activity = activityForSetContentView;
    FrameLayout content = (FrameLayout) activityForSetContentView.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);

    listener = new LayoutListener();
    contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    originalParams = new FrameLayout.LayoutParams(contentParams.width, contentParams.height);
  }
  
  class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
      if (firstLayout) {
				originalHeight = contentView.getHeight();
        firstLayout = false;
      }
      adjustLayout();
    }
  }
  
  private int getVisibleFrameHeight(){
    Rect r = new Rect();
    contentView.getWindowVisibleDisplayFrame(r);
    return (r.bottom - r.top);
  }
  
  // Fits the content to the visible frame while more than a quarter of the screen is covered
  private void adjustLayout() {
    int h = getVisibleFrameHeight();
    // The new height reduces to h plus the status bar: with a 2000 px root, 1200 px visible and a
    // 60 px bar, 800 > 500 gives 1260, while 1800 visible gives 200 <= 500 and restores
    // originalHeight. Recording lastVisibleHeight stops the layout pass triggered by requestLayout
    // from recomputing.
    if(h != lastVisibleHeight) {
      int totalHeight = contentView.getRootView().getHeight();
      if ((totalHeight - h) > totalHeight/4) {
        contentParams.height = totalHeight - (totalHeight - h) + statusBarHeight;
      } else {
				contentParams.height  = originalHeight;
      } 
      contentView.requestLayout();
      lastVisibleHeight = h;
    }
  }
  
  public void attach() {
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
  }
  
  public void detach() {
    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    // Zeroing lastVisibleHeight makes the next attach recompute even if the visible height is
    // unchanged; firstLayout is not reset, so originalHeight keeps its first value.
    lastVisibleHeight = 0;
    contentParams.width = originalParams.width;
    contentParams.height = originalParams.height;
    contentView.setLayoutParams(contentParams);
    contentView.requestLayout();
  }

}
