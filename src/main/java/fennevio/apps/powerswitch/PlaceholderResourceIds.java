/*
 * An empty holder class with no members.
 */
package fennevio.apps.powerswitch;

@SuppressWarnings({"UnusedDeclaration"})
public final class PlaceholderResourceIds {
}
