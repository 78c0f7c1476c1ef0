/*
 * Builds each new thread as a PriorityThread, using the name and priority currently in its public
 * fields, which must be set before threads are made.
 */
package font;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory
{
	public String threadName;
	public int priority;
	
	@Override
	public Thread newThread( Runnable runnable )
	{
		return new PriorityThread( runnable, threadName, priority );
	}
}
