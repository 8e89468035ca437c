/*
 * Fills in the Android part of a dynamic link: DynamicLinkConfig passes an instance to the
 * Firebase Kotlin helper, which calls invoke with the Android-parameters builder. It holds only
 * the context, which it uses to read this app's package name.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class AndroidLinkConfig extends Lambda implements Function1 {
    final Context context;

    AndroidLinkConfig(Context context) {
        super(1);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureAndroidParams((DynamicLink.AndroidParameters.Builder) obj);
        return Unit.INSTANCE;
    }

    public final void configureAndroidParams(DynamicLink.AndroidParameters.Builder $this$androidParameters) {
        Intrinsics.checkNotNullParameter($this$androidParameters, "$this$androidParameters");
        $this$androidParameters.setMinimumVersion(61);
        // Devices without the app are sent to the store listing for this app's package name.
        $this$androidParameters.setFallbackUrl(Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=",
                context.getPackageName())));
    }
}
