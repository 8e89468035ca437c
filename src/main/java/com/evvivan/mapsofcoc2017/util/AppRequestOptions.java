package com.evvivan.mapsofcoc2017.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import unnamed.BaseRequestOptions;
import unnamed.RequestOptions;
import unnamed.ri;
import unnamed.zl;

/**
 * Request options whose chained calls keep this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Every override here only delegates to the superclass and casts the result. That keeps
     * chained calls typed as AppRequestOptions. A superclass option method without an override
     * here returns the base type in the middle of a chain.
     */
    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key diskCacheStrategy) {
        return (AppRequestOptions) super.signature(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions b0(boolean b) {
        return (AppRequestOptions) super.b0(b);
    }

    @Override
    public AppRequestOptions c0(Transformation<Bitmap> value) {
        return (AppRequestOptions) super.c0(value);
    }

    @Override
    public AppRequestOptions g0(boolean b) {
        return (AppRequestOptions) super.g0(b);
    }

    /**
     * GlideRequests uses this to copy plain RequestOptions into an AppRequestOptions instance.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    /**
     * Overridden so a copy stays an AppRequestOptions and can be chained further.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> decodeClass) {
        return (AppRequestOptions) super.decode(decodeClass);
    }

    @Override
    public AppRequestOptions f(ri format) {
        return (AppRequestOptions) super.f(format);
    }

    @Override
    public AppRequestOptions g(zl strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public AppRequestOptions h(int value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public AppRequestOptions L() {
        return (AppRequestOptions) super.L();
    }

    @Override
    public AppRequestOptions M(boolean useAnimationPool) {
        return (AppRequestOptions) super.M(useAnimationPool);
    }

    @Override
    public AppRequestOptions N() {
        return (AppRequestOptions) super.N();
    }

    @Override
    public AppRequestOptions O() {
        return (AppRequestOptions) super.O();
    }

    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions T(int resourceId) {
        return (AppRequestOptions) super.T(resourceId);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

}
