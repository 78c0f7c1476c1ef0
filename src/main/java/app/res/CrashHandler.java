/*
 * Reports each uncaught exception by passing it, with the application given at construction, to
 * DiagMonLogger.uncaughtException; the thread argument is ignored.
 */
package app.res;

import com.samsung.android.mdx.MdxApplication;

import app.diagnostics.DiagMonLogger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	public final MdxApplication app;

	public CrashHandler( MdxApplication app )
	{
		this.app = app;
	}

	@Override
	public final void uncaughtException( Thread t, Throwable e )
	{
		DiagMonLogger.uncaughtException( this.app, e );
	}
}
