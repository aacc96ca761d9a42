// Stand-in for the font provider query: hands on to androidx.core's FontsContractCompat and returns (status b, fonts s).
package font;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontsContractCompat;

import com.android.billingclient.api.v_2;

import fontrequest.FontRequest;

public final class FontProvider {
    public static v_2 fetchFonts(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult family = FontsContractCompat.fetchFonts(context, null, request.request);
        FontsContractCompat.FontInfo[] found = family.getFonts();
        FontInfo[] fonts = new FontInfo[found == null ? 0 : found.length];
        for (int i = 0; i < fonts.length; i++) {
            fonts[i] = new FontInfo(found[i]);
        }
        v_2 result = new v_2();
        result.b = family.getStatusCode();
        result.s = fonts;
        return result;
    }
}
