package unnamed;

/**
 * A map layout named by a share link: its section and its id in the database.
 */
public final class SharedLayout {
    public final String section;
    public final String dbId;

    public SharedLayout(String section, String dbId) {
        this.section = section;
        this.dbId = dbId;
    }
}
