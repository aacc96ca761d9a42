// Stand-in for a downloadable-font request: holds androidx.core's (final) FontRequest.
package fontrequest;

import java.util.List;

public final class FontRequest {
    public final androidx.core.provider.FontRequest request;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.request = new androidx.core.provider.FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
