// Stand-in for the XPopup library (not on Maven Central): builds the popups that the app shows.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public final class XPopup {

  public static final class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    /** Popups here are made anew for each show, so nothing is kept after dismissal either way. */
    public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
      // The flag is ignored here, while in XPopup true frees the popup on dismiss.
      return this;
    }

    public BasePopupView asCustom(BasePopupView popupView) {
      return popupView;
    }

    public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
        int placeholderColor, int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
        int bgColor, XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
      // srcView, isShowSaveBtn and the placeholder settings are dropped here, while XPopup uses
      // them.
      return new ImageViewerPopupView(context, url, bgColor, imageLoader, longPressListener);
    }
  }
}
