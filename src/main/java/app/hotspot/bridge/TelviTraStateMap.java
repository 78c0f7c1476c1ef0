/*
 * A lookup table from each TelviTraDataSource.State constant's ordinal to a fixed case number from
 * 1 to 6, so every constant keeps the same number even if the enum's order changes.
 */
package app.hotspot.bridge;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

public abstract class TelviTraStateMap {
    /**
     * The table is sized by the State enum's constant count at class load, and any slot not
     * assigned below stays 0, which matches no case number. For example, STATE_OFF maps to 3
     * whatever its ordinal is.
     */
    public static final int[] $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State = new int[TelviTraDataSource.State.values().length];

    // Constants missing at runtime are left unmapped.
    static {
        // Each assignment is guarded on its own, so one absent constant does not skip the ones
        // after it.
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_FRE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_ON_CONNECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_ON_DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$mdx$telvitra$system$arch$TelviTraDataSource$State[TelviTraDataSource.State.STATE_ON_SIGNED_OUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
