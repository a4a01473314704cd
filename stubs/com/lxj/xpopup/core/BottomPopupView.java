// Stand-in for XPopup's BottomPopupView: its layout, as tall as it needs, at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;

public class BottomPopupView extends BasePopupView {

  public BottomPopupView(Context context) {
    super(context);
  }

  @Override
  protected int getPopupHeight() {
    // No slide-up or drag-to-dismiss here, unlike XPopup.
    return LayoutParams.WRAP_CONTENT;
  }
}
