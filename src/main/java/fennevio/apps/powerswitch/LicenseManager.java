package fennevio.apps.powerswitch;

/**
 * Licence checker held by the configurator. Nothing in this build creates one, so the screen's
 * licence box is never set for it.
 */
public final class LicenseManager {
}
