// Stand-in for the ad request that a banner view loads.
package adevents;

public class AdEvent {
}
