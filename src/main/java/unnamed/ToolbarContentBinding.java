package unnamed;

import android.view.View;

/**
 * The views of a screen made of a toolbar above one content view (LicenseActivity's
 * activity_license: the toolbar and the licence text).
 */
public final class ToolbarContentBinding {
    public final View root;
    public final View toolbar;
    public final View content;

    public ToolbarContentBinding(View root, View toolbar, View content) {
        this.root = root;
        this.toolbar = toolbar;
        this.content = content;
    }
}
