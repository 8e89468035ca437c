package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import unnamed.RequestOptions;

/**
 * A request manager that creates {@link GlideRequest} builders.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                     Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    @Override
    public GlideRequest<Drawable> p(Object model) {
        return (GlideRequest<Drawable>) super.p(model);
    }

    /**
     * Options that are not AppRequestOptions are first copied into a new AppRequestOptions. This
     * keeps the stored options of one type whatever the caller passes.
     */
    @Override
    protected void u(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.u(requestOptions);
        } else {
            super.u(new AppRequestOptions().apply(requestOptions));
        }
    }

    /**
     * Always builds a GlideRequest with this manager's glide and context; the casts in k, p and e
     * depend on it.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> e() {
        return (GlideRequest<Bitmap>) super.e();
    }


}
