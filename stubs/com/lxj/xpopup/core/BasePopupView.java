// Stand-in for XPopup's BasePopupView: a view laid over the activity's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
  private boolean created;

  public BasePopupView(Context context) {
    super(context);
  }

  protected int getImplLayoutId() {
    return 0;
  }

  protected void onCreate() {
  }

  /** The popup's height in the activity's content; it sits at the bottom. */
  protected int getPopupHeight() {
    return LayoutParams.MATCH_PARENT;
  }

  /** Inflates the layout and runs onCreate the first time, then adds the popup to the activity. */
  public BasePopupView show() {
    if (!created) {
      created = true;
      if (getImplLayoutId() != 0) {
        inflate(getContext(), getImplLayoutId(), this);
      }
      onCreate();
    }
    ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
    // Added straight to the content view, with no animation, dim backdrop or back-key dismissal,
    // unlike XPopup.
    content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, getPopupHeight(), Gravity.BOTTOM));
    return this;
  }
}
