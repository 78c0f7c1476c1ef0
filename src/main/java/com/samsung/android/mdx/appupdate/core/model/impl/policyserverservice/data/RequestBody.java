package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data;

import w0.a_2;
import w0.c_2;

/**
 * <p>
 * Defines structure for posting data for policy server service request.
 */
public class RequestBody
{
    /**
     * Serialized under "mRevision", the field name itself, unlike the snake_case keys of the
     * response classes.
     */
    @a_2
    @c_2("mRevision")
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
