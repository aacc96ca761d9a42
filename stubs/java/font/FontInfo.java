// Stand-in for one font a provider returned: wraps androidx.core's FontInfo and its result code.
package font;

import androidx.core.provider.FontsContractCompat;

public final class FontInfo {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;

    public FontInfo(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
    }
}
