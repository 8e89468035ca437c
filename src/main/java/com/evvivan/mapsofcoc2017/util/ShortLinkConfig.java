/*
 * Supplies the long link to the shortening request: ShareLinkHelper wraps the built DynamicLink in
 * it, and the Firebase Kotlin helper calls invoke with the builder before shortening.
 */
package com.evvivan.mapsofcoc2017.util;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ShortLinkConfig extends Lambda implements Function1 {
    final DynamicLink dynamicLink;

    ShortLinkConfig(DynamicLink dynamicLink) {
        super(1);
        this.dynamicLink = dynamicLink;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureShortLink((DynamicLink.Builder) obj);
        return Unit.INSTANCE;
    }

    public final void configureShortLink(DynamicLink.Builder $this$shortLinkAsync) {
        Intrinsics.checkNotNullParameter($this$shortLinkAsync, "$this$shortLinkAsync");
        // The long link already carries every parameter, so the short one resolves to the same
        // target.
        $this$shortLinkAsync.setLongLink(dynamicLink.getUri());
    }
}
