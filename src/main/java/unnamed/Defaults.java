package unnamed;

/**
 * Default stored paths of MapActivity.
 */
public final class Defaults {
    /** The first clan capital district, capital peak, as MapActivity's capital list names it. */
    public static final String CAPITAL_HALL = "datastorage/clan_capital/capital_peak";

    private Defaults() {
    }
}
