// Stand-in for Glide's request builder for an in-memory bitmap: into(view) sets the bitmap on the view on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public final class RequestBuilder {
    public final Glide glide;
    public final RequestManager manager;
    public final Class<?> transcodeClass;
    public final Context context;
    public Bitmap model;
    public Drawable placeholder;
    public RequestOptions options = new RequestOptions();

    public RequestBuilder(Glide glide, RequestManager manager, Class<?> transcodeClass, Context context) {
        this.glide = glide;
        this.manager = manager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    public RequestBuilder load(Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    public RequestBuilder apply(RequestOptions requestOptions) {
        options = requestOptions;
        return this;
    }

    /** This loader never cross-fades, so there is nothing to switch off. */
    public RequestBuilder dontAnimate() {
        return this;
    }

    public RequestBuilder placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /** Shows the bitmap, or the placeholder when there is no bitmap. */
    public void into(ImageView view) {
        Runnable show = () -> view.setImageDrawable(model != null ? new BitmapDrawable(context.getResources(), model) : placeholder);
        // Glide throws when into is called off the main thread; this stub posts there instead and
        // shows the bitmap at once, uncached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
