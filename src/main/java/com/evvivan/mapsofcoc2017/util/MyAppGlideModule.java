package com.evvivan.mapsofcoc2017.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import unnamed.AppGlideModule;
import unnamed.FirebaseImageLoader;
import unnamed.Intrinsics;

/**
 * Glide module that gives the registry a FirebaseImageLoader factory, paired with the
 * StorageReference and InputStream types.
 */
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.e(context, "context");
        Intrinsics.e(glide, "glide");
        Intrinsics.e(registry, "registry");
        registry.d(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
