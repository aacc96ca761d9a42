// Stand-in for the Mobile Ads AdRequest: built from its builder.
package h5;

import a7.b_2;
import adevents.AdEvent;

public final class e_2 extends AdEvent {
    public final b_2 builder;

    public e_2(b_2 builder) {
        this.builder = builder;
    }
}
