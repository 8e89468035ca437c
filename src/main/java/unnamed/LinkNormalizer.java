package unnamed;

/**
 * Reduces a stored layout link to the layout id that ClanOpener appends to the game's
 * OpenLayout link: a full link keeps only what follows its last "id=", and null becomes "".
 */
public final class LinkNormalizer {

    public final String normalize(String link) {
        if (link == null) {
            return "";
        }
        int i = link.lastIndexOf("id=");
        return i < 0 ? link : link.substring(i + 3);
    }
}
