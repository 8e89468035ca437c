/*
 * Glide's RequestManager subclass that makes each request it starts a GlideRequest and keeps its
 * stored default options as AppRequestOptions.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

/**
 * A request manager that creates {@link GlideRequest} builders.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                     Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        // The base version loads through asDrawable, so the model goes into a
        // GlideRequest<Drawable>.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the app type pass on unchanged; any others are first copied into a
        // fresh AppRequestOptions, so the stored defaults, and the clones the base class makes of
        // them, keep the app type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    /**
     * Always builds a GlideRequest with this manager's glide and context; the casts in
     * asDrawable, load and asBitmap depend on it.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The base version goes through as with Bitmap and then applies the bitmap decoding
        // options.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }


}
