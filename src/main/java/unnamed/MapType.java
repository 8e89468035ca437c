package unnamed;

/**
 * Which halls MapActivity lists; its intent extra "arg_map_type" holds the constant's name.
 */
public enum MapType {
    TOWN_HALL,
    BUILDER_HALL,
    CLAN_CAPITAL
}
