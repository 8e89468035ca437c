/*
 * Opens ViewActivity when a bookmark thumbnail is clicked. It passes the clicked map, a list built
 * from BookmarkActivity's thumbList for browsing, and the clicked position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import com.evvivan.mapsofcoc2017.BookmarkActivity;
import com.evvivan.mapsofcoc2017.ViewActivity;
import com.evvivan.mapsofcoc2017.model.BaseMap;

/**
 * A thumbnail click in BookmarkActivity opens the map in ViewActivity, with the bookmarks as its
 * list.
 */
public final class ThumbClickCallback implements Function3<View, BaseMap, Integer, Unit> {
    private final BookmarkActivity activity;

    public ThumbClickCallback(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view, BaseMap map, Integer position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_obj", map);
        // A new ArrayList is built from thumbList here, so the extra gets its own list object
        // whatever list type thumbList is.
        bundle.putParcelableArrayList("arg_list_obj", new java.util.ArrayList<BaseMap>(activity.thumbList));
        bundle.putInt("arg_o_index", position);
        activity.startActivity(new Intent(activity, ViewActivity.class).putExtras(bundle));
        return Unit.INSTANCE;
    }
}
