/*
 * Shows the open-source license text: onCreate inflates the layout, checks that the app bar,
 * toolbar and text view exist, and builds the binding. It then reads the raw license resource
 * completely into a String and puts it in the text view with the default typeface. The whole body
 * sits in a catch that rethrows any Throwable unchanged through sneakyThrow, so read errors escape
 * onCreate without being declared.
 */
package com.evvivan.mapsofcoc2017;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.Errors;
import unnamed.NavigationClickListener;
import unnamed.ToolbarContentBinding;
import unnamed.ViewLookup;

public final class LicenseActivity extends BaseActivity {
    /**
     * Assigned once all three required views are found; the toolbar listener and text display both
     * read it.
     */
    public ToolbarContentBinding binding;
    
    public static final int START = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            View view = getLayoutInflater().inflate(R.layout.activity_license, null, false);
            // id tracks the last view looked up so the failure message names the one that was
            // missing.
            int id = R.id.appbar;
            
            if((AppBarLayout)ViewLookup.findChildViewById(view, id) != null) {

                // The root of the inflated layout is cast directly; the app bar is only checked
                // for presence.
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)view;

                id = R.id.toolbar;

                MaterialToolbar toolbar = (MaterialToolbar)ViewLookup.findChildViewById(view, id);
                
                if(toolbar != null) {

                    id = R.id.tv_content;

                    MaterialTextView materialTextView = (MaterialTextView)ViewLookup.findChildViewById(view, id);
                    
                    if(materialTextView != null) {
                        
                        this.binding = new ToolbarContentBinding(linearLayoutCompat, toolbar, materialTextView);
                        setContentView((View)linearLayoutCompat);

                        ToolbarContentBinding currentBinding = binding;
                        if(currentBinding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        ((MaterialToolbar)currentBinding.toolbar).setNavigationOnClickListener(new NavigationClickListener(this));

                        Resources resources = this.getResources();
                        int licenseResId = R.raw.open_source_licenses;
                        InputStream licenceStream = resources.openRawResource(licenseResId);

                        Charset a = Charsets.UTF_8;
                        // Reads the stream with the charset in Charsets.UTF_8, buffered in
                        // 8192-char blocks.
                        InputStreamReader stremReader =new InputStreamReader(licenceStream, a);
                        BufferedReader reader = new BufferedReader(stremReader, 8192);

                        String text;
                        try {
                            StringWriter writer = new StringWriter();
                            char[] buffer = new char[8192];
                            int n = reader.read(buffer);
                            // Each read returns the count of chars put in the buffer, or -1 at the
                            // end; for a 20000-char file the loop writes 8192, 8192 and 3616
                            // chars, then stops.
                            for(; n >= 0; n = reader.read(buffer)) {
                               writer.write(buffer, 0, n);
                            }

                            text = writer.toString();
                        } catch (Throwable e) {
                            // On any failure, closeFinally closes the reader with the error
                            // attached and the original error keeps propagating.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(reader, e);
                            }
                        }

                        // Only the success path reaches this close; the failure path has already
                        // closed the reader.
                        reader.close();
                        currentBinding = this.binding;
                        if(currentBinding == null) {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                        MaterialTextView contentView = (MaterialTextView)currentBinding.content;

                        contentView.setText(text);
                        Typeface typeface = Typeface.DEFAULT;

                        // Replaces any typeface set in the layout with the platform default.
                        contentView.setTypeface(typeface);

                        return;
                    }
                    
                }

            }
            Resources viewResources = view.getResources();
            String resourceName = viewResources.getResourceName(id);

            // Reached when a required view was missing; id names it.
            Errors.nullPointer("Missing required view with ID: ".concat(resourceName));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions from reading the raw resource without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
