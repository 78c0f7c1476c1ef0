package com.samsung.android.mdx.telvitra.previewmode;

import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;

import java.util.List;
import java.util.function.Function;

/** The mapping steps of PreviewFeatureManager's model check: kind 0 takes a feature's models, kind 1 streams a list. */
public final class PreviewExtractor implements Function {

    public final int kind;

    public PreviewExtractor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                return ((AppUpdateManager.PreviewFeature) value).getModels();
            default:
                return ((List) value).stream();
        }
    }
}
