package com.samsung.android.settings.external;

import android.os.Bundle;

/**
 * Stand-in for Samsung Settings' external-settings SDK class DynamicMenuData: one menu entry that
 * an app shows in the Settings app (key, title and summary resources, switch state, enabled state,
 * accent colour).
 */
public final class DynamicMenuData {
    private final String key;
    private final int titleRes;
    private final int summaryRes;
    private final boolean checked;
    private final boolean enabled;
    private final boolean colorPrimaryDark;

    private DynamicMenuData(Builder builder) {
        this.key = builder.key;
        this.titleRes = builder.titleRes;
        this.summaryRes = builder.summaryRes;
        this.checked = builder.checked;
        this.enabled = builder.enabled;
        this.colorPrimaryDark = builder.colorPrimaryDark;
    }

    public String getKey() {
        return key;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("title_res", titleRes);
        bundle.putInt("summary_res", summaryRes);
        bundle.putBoolean("checked", checked);
        bundle.putBoolean("enabled", enabled);
        bundle.putBoolean("color_primary_dark", colorPrimaryDark);
        return bundle;
    }

    public static final class Builder {
        private String key;
        private int titleRes;
        private int summaryRes;
        private boolean checked;
        private boolean enabled = true;
        private boolean colorPrimaryDark;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setSummaryRes(int summaryRes) {
            this.summaryRes = summaryRes;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setColorPrimaryDark(boolean colorPrimaryDark) {
            this.colorPrimaryDark = colorPrimaryDark;
            return this;
        }

        public DynamicMenuData build() {
            return new DynamicMenuData(this);
        }
    }
}
