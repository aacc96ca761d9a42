// Stand-in for Glide's request builder for an in-memory bitmap: y(view) sets the bitmap on the view on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import requests.RequestOptions;

public final class k_2 {
    public final b_2 glide;
    public final m_2 manager;
    public final Class<?> transcodeClass;
    public final Context context;
    public Bitmap model;
    public Drawable placeholder;
    public RequestOptions options = new RequestOptions();

    public k_2(b_2 glide, m_2 manager, Class<?> transcodeClass, Context context) {
        this.glide = glide;
        this.manager = manager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    /** load */
    public k_2 A(Bitmap bitmap) {
        model = bitmap;
        return this;
    }

    /** apply */
    public k_2 a(RequestOptions requestOptions) {
        options = requestOptions;
        return this;
    }

    /** dontAnimate: this loader never cross-fades, so there is nothing to switch off. */
    public k_2 e() {
        return this;
    }

    /** placeholder */
    public k_2 j(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /** into: shows the bitmap, or the placeholder when there is no bitmap. */
    public void y(ImageView view) {
        Runnable show = () -> view.setImageDrawable(model != null ? new BitmapDrawable(context.getResources(), model) : placeholder);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
