/*
 * Carries the single revision number posted to the policy service, which Gson writes under the key
 * mRevision. It has a getter but no setter. toString prints one line such as "mRevision : 3", or
 * "mRevision : null" when unset.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Defines structure for posting data for policy server service request.
 */
public class RequestBody
{
    @Expose
    @SerializedName("mRevision")
    private Integer mRevision;

    public Integer getRevision()
    {
        return mRevision;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("mRevision : ").append(mRevision).append("\n");
        return builder.toString();
    }
}
