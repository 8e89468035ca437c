package com.evvivan.mapsofcoc2017.util;

import unnamed.DynamicLink;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Builder block for the short-link request. It passes the long link's URI to the builder.
 */
final class ShortLinkConfig extends Lambda implements Function1 {
    final DynamicLink dynamicLink;

    ShortLinkConfig(DynamicLink dynamicLink) {
        super(1);
        this.dynamicLink = dynamicLink;
    }

    @Override // unnamed.Function1
    public Object invoke(Object obj) {
        configureShortLink((DynamicLink.Builder) obj);
        return Unit.a;
    }

    public final void configureShortLink(DynamicLink.Builder $this$shortLinkAsync) {
        Intrinsics.e($this$shortLinkAsync, "$this$shortLinkAsync");
        $this$shortLinkAsync.f(dynamicLink.getUri());
    }
}
