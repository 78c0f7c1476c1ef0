package font;

import android.os.Handler;

import java.util.concurrent.Callable;

/**
 * Runs task off the caller's thread, then hands the result to resultConsumer on handler's thread.
 */
public final class CallableTask implements Runnable
{
	public Callable task;
	public androidx.core.util.Consumer resultConsumer;
	public Handler handler;
	
	@Override
	public void run()
	{
		Object result = null;
		try
		{
			result = task.call();
		}
		catch ( Exception e )
		{
			// a failed task is delivered as a null result
		}
		
		// Posted even after a failure, so the consumer is called once per run. An Error skips this
		// post.
		handler.post( new ConsumerRunnable( resultConsumer, result ) );
	}
}
