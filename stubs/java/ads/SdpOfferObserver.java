// Stand-in for the Mobile Ads RequestConfiguration: the test device ids.
package ads;

import java.util.List;

public final class SdpOfferObserver {
    public final List<String> testDeviceIds;

    public SdpOfferObserver(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
