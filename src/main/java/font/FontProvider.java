package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;

/** Asks the font provider of a request for its fonts. */
public abstract class FontProvider {
    public static FontFamilyResult query(Context context, CancellationSignal cancellationSignal, FontRequest request)
            throws PackageManager.NameNotFoundException {
        return FontsContractCompat.fetchFonts(context, cancellationSignal, request.toCompat());
    }
}
