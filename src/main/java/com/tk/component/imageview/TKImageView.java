/*
 * Bridges a script-driven image element to an ImageView through Glide. The setters turn each
 * source string into a Glide model with toModel and pass the list to load. load chains the models
 * so each failure falls through to the next one and at last to the error image. reporter tells the
 * callback how that chain ended. Scale type and tint are set on the view directly and stay there
 * for later loads.
 */
package com.tk.component.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kuaishou.tk.export.NativeModuleInitParams;
import com.tk.component.utils.PathUtil;
import com.tk.core.component.BaseComponent;
import com.tkruntime.v8.V8Function;

import java.io.File;

/**
 * Image component: loads pictures with Glide from a bundle path, {@code bundle://},
 * {@code file://}, {@code http(s)://} or {@code asset://}, and tells the script whether they
 * loaded.
 */
public final class TKImageView extends BaseComponent {

  public TKImageView(NativeModuleInitParams initParams) {
    super(initParams);
  }

  @Override
  public final View createView(Context context) {
    return new ImageView(context);
  }

  /** "cover", "contain", "stretch" or "center". */
  public final void setResize(String resize) {
    ImageView.ScaleType scaleType;
    // "contain" and any other word fall to FIT_CENTER, which fits the whole picture inside the
    // view.
    switch (resize) {
      case "cover":
        scaleType = ImageView.ScaleType.CENTER_CROP;
        break;
      case "stretch":
        scaleType = ImageView.ScaleType.FIT_XY;
        break;
      case "center":
        scaleType = ImageView.ScaleType.CENTER;
        break;
      default:
        scaleType = ImageView.ScaleType.FIT_CENTER;
    }
    ((ImageView) getView()).setScaleType(scaleType);
  }

  /** placeHolder shows while uri loads, errorHolder if it fails; both are sources as uri is. */
  public final void setUri(String uri, String placeHolder, String errorHolder, V8Function callback) {
    load(new Object[] {toModel(uri)}, placeHolder, errorHolder, callback);
  }

  /** urls are separated by commas; each is tried in turn until one loads. */
  public final void setCDNUrls(String urls, String placeHolder, String errorHolder, V8Function callback) {
    String[] list = urls.split(",");
    Object[] models = new Object[list.length];
    for (int i = 0; i < list.length; i++) {
      models[i] = toModel(list[i].trim());
    }
    load(models, placeHolder, errorHolder, callback);
  }

  /** iconName names a drawable of the app, tinted with tintColor unless it is 0. */
  public final void setIconName(String iconName, int tintColor, String placeHolder, String errorHolder,
      V8Function callback) {
    Context context = getContext();
    // Gives 0 when the app has no drawable of that name.
    int icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    // The filter stays on the view until a later call here passes 0.
    if (tintColor != 0) {
      ((ImageView) getView()).setColorFilter(tintColor);
    } else {
      ((ImageView) getView()).clearColorFilter();
    }
    load(new Object[] {icon}, placeHolder, errorHolder, callback);
  }

  private Object toModel(String src) {
    if (src.startsWith("http://") || src.startsWith("https://")) {
      return src;
    }
    if (src.startsWith("asset://")) {
      return Uri.parse("file:///android_asset/" + PathUtil.getMappedPath(src, "asset://"));
    }
    if (src.startsWith("file://")) {
      return new File(PathUtil.getMappedPath(src, "file://"));
    }
    return new File(getBundlePath().concat(PathUtil.getMappedPath(src, "bundle://")));
  }

  private RequestBuilder<Drawable> holder(RequestManager glide, String src) {
    // Null or empty gives no request, so no placeholder or error image is shown.
    return TextUtils.isEmpty(src) ? null : glide.load(toModel(src));
  }

  /** Each model falls back to the next; the callback hears true once one loads, false if none does. */
  private void load(Object[] models, String placeHolder, String errorHolder, V8Function callback) {
    RequestManager glide = Glide.with(getContext());
    RequestBuilder<Drawable> request = holder(glide, errorHolder);
    // Built from the end, [a, b] becomes a.error(b.error(errorHolder)), and only b's reporter is
    // marked last.
    for (int i = models.length - 1; i >= 0; i--) {
      request = glide.load(models[i]).error(request).listener(reporter(callback, i == models.length - 1));
    }
    // The placeholder request runs as a thumbnail, shown until the full image arrives.
    request.thumbnail(holder(glide, placeHolder)).into((ImageView) getView());
  }

  private static RequestListener<Drawable> reporter(V8Function callback, boolean last) {
    return new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
          boolean isFirstResource) {
        // An earlier model's failure only moves on to the next model, so only the last one reports
        // false.
        if (last && callback != null) {
          callback.call(null, false);
        }
        // false lets Glide go on as usual to the error request and the view.
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
          DataSource dataSource, boolean isFirstResource) {
        if (callback != null) {
          callback.call(null, true);
        }
        return false;
      }
    };
  }
}
