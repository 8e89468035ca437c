package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evvivan.mapsofcoc2017.MapActivity;

/**
 * The OK button of MapActivity's no-network dialog: closes the dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog, MapActivity activity) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
