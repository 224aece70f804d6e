package unnamed;

/**
 * A page of the player panel in the settings; it works on the player whose id is its "playerId"
 * argument.
 */
interface PlayerSettingsPage {
}
