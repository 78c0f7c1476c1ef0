/*
 * Runs its target on a thread that first applies an Android thread priority to itself.
 */
package font;

public final class PriorityThread extends Thread
{
	public final int priority;
	
	public PriorityThread( Runnable target, String threadName, int priority )
	{
		super( target, threadName );
		this.priority = priority;
	}
	
	@Override
	public void run()
	{
		// Set inside run rather than in the constructor, because setThreadPriority(int) changes
		// the calling thread.
		android.os.Process.setThreadPriority( priority );
		super.run();
	}
}
