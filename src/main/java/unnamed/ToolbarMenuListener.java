package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.evvivan.mapsofcoc2017.BookmarkActivity;

/**
 * BookmarkActivity's toolbar has no menu items, so no click is handled.
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public ToolbarMenuListener(BookmarkActivity activity) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
