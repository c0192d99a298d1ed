/*
 * Copies an InputStream into an OutputStream through a pooled buffer, reading until read returns
 * -1. An IOException is caught, logged only when debug logging is enabled for the tag, and
 * reported as false. The buffer goes back to the pool in finally on every path, and neither stream
 * is closed here.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder<InputStream>
{
	@Override
	public boolean encode(InputStream data, OutputStream os)
	{
		return copyStream(data, os);
	}

	public boolean copyStream(InputStream is, OutputStream os)
	{
		final byte[] buffer = ByteArrayPool.getInstance().getBuffer();
		boolean success = false;
		try
		{
			int count;
			while ((count = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, count);
			}
			success = true;
		}
		catch (IOException e)
		{
			if (Log.isLoggable("StreamEncoder", Log.DEBUG))
			{
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
		}
		finally
		{
			ByteArrayPool.getInstance().releaseBuffer(buffer);
		}
		return success;
	}

	@Override
	public String getId()
	{
		return "";
	}
}
