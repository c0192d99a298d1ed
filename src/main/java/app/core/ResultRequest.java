/*
 * Request type that passes fixed constants and the caller's extra data to BaseRequest, and does
 * nothing with the result bundle it receives.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

public final class ResultRequest extends BaseRequest
{
    public ResultRequest(final Context context, final String extraData)
    {
        super(context, 65536, 65537, 20121101, extraData);
    }

    @Override
    protected void handleResult(final Bundle resultData)
    {
        // The result is ignored.
    }
}
