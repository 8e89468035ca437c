package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.evvivan.mapsofcoc2017.DetailActivity;
import com.evvivan.mapsofcoc2017.R;
import com.evvivan.mapsofcoc2017.model.BaseMap;

/**
 * DetailActivity's content: the map its intent carries under "arg_obj" (image, hall level, tags,
 * downloads and link).
 */
public final class DetailContent implements Function0<View> {
    private final DetailActivity activity;

    public DetailContent(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View invoke() {
        BaseMap map = (BaseMap) activity.getIntent().getSerializableExtra("arg_obj");
        return ContentHost.mapView(activity, map == null ? activity.getString(R.string.txt_map_none) : map.getTName(), map);
    }
}
