package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * Runs when BookmarkActivity's loading job ends (done or cancelled): hides the loading view and
 * shows the empty text when there are no bookmarks.
 */
public final class CompletionCallback implements Function1<Throwable, Unit> {
    private final BookmarkActivity activity;

    public CompletionCallback(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Throwable cause) {
        activity.binding.loading.setVisibility(View.GONE);
        activity.binding.emptyLayout.setVisibility(activity.thumbList.isEmpty() ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
