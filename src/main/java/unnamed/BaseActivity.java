package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens (MapActivity, BookmarkActivity, LicenseActivity); they call nothing on
 * it beyond AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
