/*
 * Opens a shared map layout from the intent's data URI. The URI string is parsed again, and only
 * https links to one fixed host with a path of layout/<section>/<id> and non-empty section and id
 * yield a SharedLayout. Any other case leaves sharedLayout null; either way it goes to
 * SharedMapContent as the screen's content.
 */
package com.evvivan.mapsofcoc2017;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import androidx.activity.ComponentActivity;
import unnamed.Checks;
import unnamed.ContentHost;
import unnamed.ContentLambda;
import unnamed.FailureResult;
import unnamed.SharedMapContent;
import unnamed.SharedLayout;

public final class ViewShareMapActivity extends ComponentActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        SharedLayout sharedLayout = null;
        Uri data = null;
        if(intent != null) {
             data = intent.getData();
        }

        if (data != null) {
            String seg = data.toString();

            Object parsed;
            try {
                parsed = Uri.parse(seg);
            } catch (Throwable e) {
                // A parse failure is kept as a FailureResult and then treated like no URI.
                parsed = new FailureResult(e);
            }

            Uri mapUri = (Uri) (parsed instanceof FailureResult ? null : parsed);
            if (mapUri != null && Checks.areEqual(mapUri.getScheme(), "https")
                    && Checks.areEqual(mapUri.getHost(), "layouts.example")) {
                List<String> segments = mapUri.getPathSegments();
                // For example, a path of /layout/war/abc123 gives segments [layout, war, abc123]
                // and so SharedLayout("war", "abc123"); any segments after the third are ignored.
                if (segments.size() >= 3 && Checks.areEqual(segments.get(0), "layout")) {
                    try {
                        String section = segments.get(1);
                        String dbId = segments.get(2);

                        if (section.length() != 0) {
                            if (dbId.length() != 0) {
                                sharedLayout = new SharedLayout(section, dbId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Content is set even when sharedLayout is null.
        SharedMapContent content = new SharedMapContent(sharedLayout, this);
        ContentHost.setContent(this, new ContentLambda(-1304986803, true, content));
    }

}
