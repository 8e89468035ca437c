package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evvivan.mapsofcoc2017.MapActivity;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.Tag;
import com.evvivan.mapsofcoc2017.util.TagRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The click listeners of MapActivity, one per kind: 0 the hall-level header opens the hall-level
 * sheet, 1 the scrim closes it, 2 the back button goes back, 3 the clean button clears the
 * filters, 4 the filter button picks the extra filter tags.
 */
public final class ClickListener implements View.OnClickListener {
    private final MapActivity activity;
    private final byte kind;

    public ClickListener(MapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ActivityMapBinding binding = activity.binding;
        switch (kind) {
            case 0:
                binding.scrim.setVisibility(View.VISIBLE);
                binding.sheetHallLevel.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.hideView(binding.sheetHallLevel);
                activity.hideView(binding.scrim);
                break;
            case 2:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 3:
                activity.clearFilters();
                break;
            default:
                showFilterDialog();
                break;
        }
    }

    /**
     * Lists the town hall tags with the current extra tags checked; OK makes the checked ones the
     * new selectedTags and reloads through refreshFilterCount.
     */
    private void showFilterDialog() {
        final List<Tag> tags = TagRepository.getTownHallTags(activity.getApplicationContext());
        String[] names = new String[tags.size()];
        final boolean[] checked = new boolean[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            names[i] = tags.get(i).getTName();
            checked[i] = activity.selectedTags.contains(tags.get(i).getTId());
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.txt_filter_tags)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList<String> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(tags.get(i).getTId());
                        }
                    }
                    activity.selectedTags = chosen;
                    activity.refreshFilterCount();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
