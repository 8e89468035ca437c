package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * A screen's content: the function that builds its view (key and tracked are kept as given).
 */
public final class ContentLambda {
    final Function0<? extends View> content;

    public ContentLambda(int key, boolean tracked, Function0<? extends View> content) {
        this.content = content;
    }
}
