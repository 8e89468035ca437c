/*
 * Shows the bookmarked thumbnails in a grid, with a banner ad on screens whose smallest width is
 * at least 320dp. onCreate finds every required child view, builds the binding, sets up the
 * optional ad, and fills allTagsList from three tag groups. It then hands thumbList and
 * allTagsList to a ThumbAdapter on a GridLayoutManager sized to the screen width, and launches a
 * coroutine in coroutineScope with a completion callback. onPause pauses the ad, onResume resumes
 * it, and onDestroy destroys it and cancels that scope.
 */
package com.evvivan.mapsofcoc2017;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.BannerLoader;
import unnamed.AdContainerLayoutListener;
import unnamed.BaseActivity;
import unnamed.BookmarkBinding;
import unnamed.Checks;
import unnamed.CompletionCallback;
import unnamed.Errors;
import unnamed.FavoriteStore;
import unnamed.FavoriteStoreFactory;
import unnamed.NavigationClickListener;
import unnamed.BookmarkLoader;
import com.evvivan.mapsofcoc2017.util.TagRepository;
import unnamed.ThumbAdapter;
import unnamed.ThumbClickCallback;
import unnamed.ToolbarMenuListener;
import unnamed.ViewLookup;

public final class BookmarkActivity extends BaseActivity {
    /**
     * Assigned in onCreate only after every required view is found; later steps read the ad
     * container, rvThumb and toolbar through it rather than the local variables.
     */
    public BookmarkBinding binding;
    
    public static final int START = 0;
    
    /**
     * Built on the main dispatcher when the activity is constructed; onDestroy cancels it, so a
     * pause leaves the load launched in onCreate running.
     */
    public final CoroutineScope coroutineScope;
    
    /**
     * Stays null when the smallest screen width is below 320dp, which is why each lifecycle method
     * checks for null before using it.
     */
    public AdView adView;
    
    /**
     * Starts empty in onCreate and is handed to the adapter as its item list.
     */
    public ArrayList thumbList;
    
    /**
     * Filled with the primary, then secondary, then extra tags, in that order, and passed to the
     * adapter with thumbList.
     */
    public ArrayList allTagsList;
    
    public FavoriteStore repository;
    
    /**
     * Holds the FavoriteStoreFactory; its value is produced on first access, not in the
     * constructor.
     */
    public final Lazy lazyStore;
    
    public ThumbAdapter thumbAdapter;
    
    public boolean adLoaded;

    public BookmarkActivity() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        FavoriteStoreFactory initializer = new FavoriteStoreFactory(this);
        lazyStore = LazyKt.lazy(initializer);
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root view itself becomes the content view below.
        View view = getLayoutInflater().inflate(R.layout.activity_bookmark, null, false);
        
        // id always holds the last ID looked up, so if a lookup fails the error message at the end
        // names exactly the view that was missing.
        int id = R.id.ad_view_container;

        FrameLayout container = (FrameLayout)ViewLookup.findChildViewById(view, id);
        
        if(container != null) {

            id = R.id.emptyLayout;

            TextView Text2 = (TextView)ViewLookup.findChildViewById(view, id);
            
            if(Text2 != null) {

                id = R.id.loading;

                FrameLayout Fons2 = (FrameLayout)ViewLookup.findChildViewById(view, id);
                
                if(Fons2 != null) {

                    id = R.id.rvThumb;

                    RecyclerView recyclerView = (RecyclerView)ViewLookup.findChildViewById(view, id);
                    
                    if(recyclerView != null) {

                        id = R.id.toolbar;

                        MaterialToolbar toolbar = (MaterialToolbar)ViewLookup.findChildViewById(view, id);
                        
                        if(toolbar != null) {

                            id = R.id.topLayout;

                            // The app bar is only checked for presence; it is not stored in the
                            // binding.
                            if((AppBarLayout)ViewLookup.findChildViewById(view, id) != null) {

                                RelativeLayout relativeLayout = (RelativeLayout)view;

                                binding = new BookmarkBinding(relativeLayout, container, Text2, Fons2, recyclerView, toolbar);

                                setContentView(relativeLayout);
                                
                                Configuration config = getResources().getConfiguration();
                                int smallestWidthDp = config.smallestScreenWidthDp;
                               
                                Handler handler;
                                // On very narrow screens no ad view is created and the runnable is
                                // posted with zero delay; otherwise the same runnable is posted to
                                // run 5000 ms later.
                                if(smallestWidthDp < 320) {
                                    handler = new Handler(Looper.getMainLooper());
                                    
                                    handler.postDelayed(new BannerLoader(this), 0L);
                                } else {
                                    adView = new AdView(this);

                                    adView.setAdUnitId(getString(R.string.ads_collapsible_banner));
                                    
                                    FrameLayout adContainer = (FrameLayout)binding.adViewContainer;
                                    adContainer.addView((View)adView);
                                    adContainer = (FrameLayout)binding.adViewContainer;
                                    // The listener is attached to the container's view tree, so it
                                    // is called on each global layout pass of that tree.
                                    adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdContainerLayoutListener(this));

                                    handler = new Handler(Looper.getMainLooper());
                                    
                                    handler.postDelayed(new BannerLoader(this), 5000L);
                                }

                                recyclerView.setHasFixedSize(true);
                                thumbList = new ArrayList();
                                allTagsList = new ArrayList();

                                Collection tags = (Collection)allTagsList;
                                Context applicationContext = getApplicationContext();

                                // Two plus calls join primary + secondary, then that result +
                                // extra, so the order of allTagsList is primary, secondary, extra.
                                tags.addAll(CollectionsKt.plus(CollectionsKt.plus(TagRepository.getTownHallTags(applicationContext), TagRepository.getBuilderHallTags(applicationContext)),
                                        TagRepository.getCapitalTags(applicationContext)));

                                repository = new FavoriteStore(this).open();
                                ArrayList thumbs = (ArrayList)thumbList;
                                if(thumbs == null) {
                                    Checks.throwUninitialized("thumbList");
                                    throw null;
                                }

                                ArrayList allTags = allTagsList;
                                ThumbClickCallback listener = new ThumbClickCallback(this);
                                this.thumbAdapter = new ThumbAdapter(this, thumbs, allTags, listener);

                                DisplayMetrics horizontalDisplayPixels = getResources().getDisplayMetrics();
                                float density = horizontalDisplayPixels.density;
                                horizontalDisplayPixels = getResources().getDisplayMetrics();
                                // Converts the screen width from pixels to dp by dividing by
                                // density.
                                float availableWidthDp = (float)horizontalDisplayPixels.widthPixels / density;
                                Resources res = getResources();

                                // getDimension returns pixels, so it is divided by density too;
                                // 24dp is then added to each column.
                                float minimumBaseCardDp = res.getDimension(R.dimen.minimum_base_card_width) / density;
                                float columnSizeDp = minimumBaseCardDp + (float)24;
                                
                                // For example, 1080px at density 2.75 is about 392.7dp; with a
                                // 330px minimum card (120dp) a column is 144dp, and 392.7 / 144
                                // truncates to 2 columns.
                                int spanCount = (int)(availableWidthDp / columnSizeDp);
                                
                                // Ensures at least one column when a single card is wider than the
                                // screen, since GridLayoutManager needs a positive span count.
                                if(spanCount < 1) {
                                    spanCount = 1;
                                }

                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager((Context)this, spanCount);
                                RecyclerView thumbView = (RecyclerView)binding.rvThumb;

                                thumbView.setHasFixedSize(true);
                                thumbView.setLayoutManager(layoutManager);
                                ThumbAdapter adapter = thumbAdapter;

                                if(adapter == null) {
                                    Checks.throwUninitialized("thumbAdapter");
                                    throw null;
                                }

                                thumbView.setAdapter(adapter);
                                
                                BookmarkLoader loadBlock = new BookmarkLoader(this);

                                // The completion callback runs when the job ends, including when
                                // onDestroy cancels the scope.
                                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadBlock).invokeOnCompletion(new CompletionCallback(this));

                                MaterialToolbar toolbarView = (MaterialToolbar)binding.toolbar;

                                toolbarView.setNavigationOnClickListener(new NavigationClickListener(this));

                                toolbarView = (MaterialToolbar)binding.toolbar;

                                toolbarView.setOnMenuItemClickListener(new ToolbarMenuListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; id is the view that was missing.
        Errors.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @Override
    public final void onDestroy() {
        AdView currentAd = this.adView;
        if(currentAd != null) {
            // Destroys the ad before the activity is torn down.
            currentAd.destroy();
        }

        // Cancels any work launched in onCreate.
        CoroutineScopeKt.cancel(this.coroutineScope, null);
        super.onDestroy();
    }
    
    @Override
    public final void onPause() {
        AdView currentAd = this.adView;
        if(currentAd != null) {
            currentAd.pause();
        }

        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AdView currentAd = this.adView;
        if(currentAd != null) {
            currentAd.resume();
        }
    }

}
