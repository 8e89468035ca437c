package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Accepts a tag id MapActivity can query by: a non-empty one.
 */
public final class TagPredicate implements Function1<Object, Boolean> {
    public TagPredicate() {
    }

    @Override
    public Boolean invoke(Object tag) {
        return !tag.toString().isEmpty();
    }
}
