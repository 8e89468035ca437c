/*
 * Fills a dynamic-link builder for one shared base: ShareLinkHelper creates it with the base id
 * and hall code, and the Firebase Kotlin helper calls invoke with the builder. It passes the
 * context on to AndroidLinkConfig and SocialMetaConfig for their nested parameter blocks, then
 * sets the deep link itself.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.dynamiclinks.ktx.FirebaseDynamicLinksKt;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class DynamicLinkConfig extends Lambda implements Function1 {
    final String id;
    final String hallCode;
    final Context context;

    DynamicLinkConfig(String id, String hallCode, Context context) {
        super(1);
        this.id = id;
        this.hallCode = hallCode;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureDynamicLink((DynamicLink.Builder) obj);
        return Unit.INSTANCE;
    }

    public final void configureDynamicLink(DynamicLink.Builder $this$dynamicLink) {
        Intrinsics.checkNotNullParameter($this$dynamicLink, "$this$dynamicLink");
        $this$dynamicLink.setDomainUriPrefix("https://sharelinks.example");
        FirebaseDynamicLinksKt.androidParameters($this$dynamicLink, "com.appmaker.mapsofcoc2017", new AndroidLinkConfig(context));
        FirebaseDynamicLinksKt.socialMetaTagParameters($this$dynamicLink, new SocialMetaConfig(context));
        // The id and hall code travel as the id and tn query parameters; for id 42 and code t12
        // the link ends in ?id=42&tn=t12.
        $this$dynamicLink.setLink(Uri.parse("https://sharelinks.example?id=" + String.valueOf(id) + "&tn=" + String.valueOf(hallCode)));
    }
}
