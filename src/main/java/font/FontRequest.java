package font;

import java.util.List;

/** What to ask a font provider for; identifier names the request in the caches. */
public final class FontRequest {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;
    public final String identifier;

    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.identifier = providerAuthority + "-" + providerPackage + "-" + query;
    }

    androidx.core.provider.FontRequest toCompat() {
        return new androidx.core.provider.FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
