/*
 * Delivers one result to one consumer when run; CallableTask posts it to a Handler, so accept runs
 * on that Handler's thread.
 */
package font;

public final class ConsumerRunnable implements Runnable
{
	public final androidx.core.util.Consumer consumer;
	public final Object result;
	
	public ConsumerRunnable( androidx.core.util.Consumer consumer, Object result )
	{
		this.consumer = consumer;
		this.result = result;
	}

	@Override
	public void run()
	{
		consumer.accept( result );
	}
}
