/*
 * Declares an empty interface with no methods or constants.
 */
package fennevio.apps.powerswitch.common;

public interface Marker {

}
