/*
 * Builds a MapResult step by step: chained setters take enum types and store their integers, and
 * build copies the collected ignored parameter types into an array.
 */
package com.samsung.android.mdx.telvitra.phoneplugin.model;

import java.util.HashSet;

public final class MapResultBuilder {
    public boolean result;
    /**
     * Because this is a set, adding the same ParamType twice records it once, and the array order
     * in build follows HashSet iteration rather than insertion order.
     */
    public final HashSet<Integer> ignoredParamTypes = new HashSet<>();

    public MapResultBuilder addIgnoredParam(ParamType paramType) {
        ignoredParamTypes.add(paramType.getValue());
        return this;
    }

    public Integer errorCode;
    public Integer warningCode;

    public MapResult build() {
        return new MapResult(result, errorCode, warningCode, ignoredParamTypes != null ? ignoredParamTypes.toArray(new Integer[0]) : null);
    }

    public MapResultBuilder setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode.getValue();
        return this;
    }

    public MapResultBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }

    public MapResultBuilder setWarningCode(WarningCode warningCode) {
        this.warningCode = warningCode.getValue();
        return this;
    }

}
