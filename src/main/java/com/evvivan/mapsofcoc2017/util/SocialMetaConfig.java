package com.evvivan.mapsofcoc2017.util;

import android.content.Context;

import com.evvivan.mapsofcoc2017.R;

import unnamed.DynamicLink;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

final class SocialMetaConfig extends Lambda implements Function1 {
    final Context context;

    SocialMetaConfig(Context context) {
        super(1);
        this.context = context;
    }

    @Override // unnamed.Function1
    public Object invoke(Object obj) {
        configureSocialMeta((DynamicLink.SocialMetaTagParameters.Builder) obj);
        return Unit.a;
    }

    /**
     * The social preview is filled from two string resources, the app name and the share text.
     * Because they come from resources, it follows the device locale.
     */
    public final void configureSocialMeta(DynamicLink.SocialMetaTagParameters.Builder $this$socialMetaTagParameters) {
        Intrinsics.e($this$socialMetaTagParameters, "$this$socialMetaTagParameters");
        $this$socialMetaTagParameters.c(context.getString(R.string.app_name));
        $this$socialMetaTagParameters.b(context.getString(R.string.txt_share_text));
    }
}
