// Stand-in for XPopup's image viewer: the picture, through the given loader, over the whole screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {

  public ImageViewerPopupView(Context context, Object url, int bgColor, XPopupImageLoader imageLoader,
      OnImageViewerLongPressListener longPressListener) {
    super(context);
    setBackgroundColor(bgColor);
    // A plain ImageView, with no pinch zoom or drag-to-close, which XPopup's viewer has.
    ImageView imageView = new ImageView(context);
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    imageLoader.loadImage(0, url, imageView);
    imageView.setOnLongClickListener(v -> {
      longPressListener.onLongPressed(this, 0);
      return true;
    });
  }
}
