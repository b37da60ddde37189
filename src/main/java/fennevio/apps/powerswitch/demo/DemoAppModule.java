/*
 * Empty Marker implementation registered as the demo build's Marker.
 */
package fennevio.apps.powerswitch.demo;

import fennevio.apps.powerswitch.common.Marker;

public class DemoAppModule implements Marker {

}
