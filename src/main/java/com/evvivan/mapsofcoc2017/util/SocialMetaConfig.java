/*
 * Sets the title and description that link previews show for a shared base link; DynamicLinkConfig
 * creates it with the context, and the Firebase Kotlin helper calls invoke with the social-meta
 * builder.
 */
package com.evvivan.mapsofcoc2017.util;

import android.content.Context;

import com.evvivan.mapsofcoc2017.R;

import com.google.firebase.dynamiclinks.DynamicLink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SocialMetaConfig extends Lambda implements Function1 {
    final Context context;

    SocialMetaConfig(Context context) {
        super(1);
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        configureSocialMeta((DynamicLink.SocialMetaTagParameters.Builder) obj);
        return Unit.INSTANCE;
    }

    public final void configureSocialMeta(DynamicLink.SocialMetaTagParameters.Builder $this$socialMetaTagParameters) {
        Intrinsics.checkNotNullParameter($this$socialMetaTagParameters, "$this$socialMetaTagParameters");
        // Both texts come from string resources, so previews follow the device language at the
        // time the link is built.
        $this$socialMetaTagParameters.setTitle(context.getString(R.string.app_name));
        $this$socialMetaTagParameters.setDescription(context.getString(R.string.txt_share_text));
    }
}
