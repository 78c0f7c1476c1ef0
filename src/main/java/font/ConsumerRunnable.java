package font;

/**
 * Carries one result across threads. accept runs on whichever thread posted this, and result may
 * be null.
 */
public final class ConsumerRunnable implements Runnable
{
	public final J.a_2 consumer;
	public final Object result;
	
	public ConsumerRunnable( J.a_2 consumer, Object result )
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
