/*
 * Turns a font request into a Typeface, keyed by request identifier and style, and either returns
 * it or posts it to a callback Handler. requestFont first checks FontCache.typefaceCache. On a
 * miss, the blocking path loads on the caller's thread or waits a bounded time on
 * FontCache.executor. The non-blocking path registers the caller in FontCache.pendingCallbacks
 * and, for the first caller of a key only, runs a CallableTask whose result goes to
 * FontLoadCallback on a Handler.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontLoader
{
	/** 주어진 파일 구성에 대한 타이포그래피 생성 */
	public static Typeface buildTypeface( Context context, CancellationSignal ctsSignal, FontInfo[] fonts )
	{
		final Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo( context, ctsSignal, fonts, 0 );
		return typeface;
	}
	
	public static FontFamilyResult fetchFonts( Context context, CancellationSignal ctsSignal, FontRequest request ) throws PackageManager.NameNotFoundException
	{
		return FontProvider.query( context, ctsSignal, request );
	}
	
	public static Typeface requestFont( Context context, FontRequest request, int style, boolean isBlocking, int timeout, Handler handler, FontResultCallback callback )
	{
		CallbackHolder holder = new CallbackHolder( callback, handler );
		
		if ( isBlocking )
		{
			Typeface typeface;
			// Key example: identifier "id" with style 2 gives "id-2", so each style of one font is
			// cached and loaded separately.
			String key = request.identifier + "-" + style;
			typeface = (Typeface)FontCache.typefaceCache.get( key );
			
			if ( typeface != null )
			{
				handler.post( new TypefaceResultRunnable( callback, typeface ) );
			}
			else
			{
				// A timeout of -1 means no limit: the font is loaded on the calling thread itself,
				// not on the executor.
				if ( timeout == -1 )
				{
					FontLoadResult result = FontCache.loadFont( key, context, request, style );
					holder.deliverResult( result );
					return result.typeface;
				}
				
				FontFetchTask task = new FontFetchTask( key, context, request, style );
				try
				{
					Future future = FontCache.executor.submit( task );
					Object loaded;
					try
					{
						loaded = future.get( timeout, TimeUnit.MILLISECONDS );
					}
					catch ( ExecutionException e )
					{
						// A failure inside the task leaves as an unchecked exception; the outer
						// catch handles only InterruptedException, so no callback is posted for
						// it.
						throw new RuntimeException( e );
					}
					catch ( InterruptedException e )
					{
						throw e;
					}
					catch ( TimeoutException e )
					{
						// Recasting the timeout lets the one outer catch report both timeout and
						// interruption.
						throw new InterruptedException( "timeout" );
					}
					FontLoadResult result = (FontLoadResult)loaded;
					holder.deliverResult( result );
					return result.typeface;
				}
				catch ( InterruptedException e )
				{
					// Timeout or interruption posts error code -3 to the callback, and the method
					// then returns null, since typeface is still unset.
					ErrorResultRunnable runnable = new ErrorResultRunnable( (FontResultCallback)holder.callback, -3 );
					((Handler)holder.handler).post( runnable );
				}
			}
			
			return typeface;
		}
		else
		{
			Typeface typeface;
			String key = request.identifier + "-" + style;
			typeface = (Typeface)FontCache.typefaceCache.get( key );
			
			if ( typeface != null )
			{
				handler.post( new TypefaceResultRunnable( callback, typeface ) );
			}
			else
			{
				ResultWaiter cbHandler = new ResultWaiter( holder );
				
				synchronized ( FontCache.pendingLock )
				{
					ArrayList<ResultWaiter> pending = (ArrayList<ResultWaiter>)FontCache.pendingCallbacks.get( key );
					// Only the caller that creates the list under pendingLock goes on to start a
					// load; later callers for the same key just join it.
					if ( pending != null )
					{
						// a load for this key is already running; wait for its result
						pending.add( cbHandler );
						return typeface;
					}
					else
					{
						final ArrayList<ResultWaiter> cbs = new ArrayList<ResultWaiter>();
						cbs.add( cbHandler );
						FontCache.pendingCallbacks.put( key, cbs );
					}
				}
				
				FontFetchTask loadTask = new FontFetchTask( key, context, request, style );
				
				ThreadPoolExecutor tpExecutor = FontCache.executor;
				FontLoadCallback loadCallback = new FontLoadCallback( key );
				Handler callbackHandler;
				// new Handler() needs a Looper on the current thread, so a thread without one gets
				// results on the main thread instead.
				if ( Looper.myLooper() == null )
				{
					callbackHandler = new Handler(Looper.getMainLooper());
				}
				else
				{
					callbackHandler = new Handler();
				}
				
				CallableTask task = new CallableTask();
				task.task = loadTask;
				task.resultConsumer = loadCallback;
				task.handler = callbackHandler;
				tpExecutor.execute( task );
			}
			
			// Returns null on a cache miss; the result is left to the waiter registered in
			// pendingCallbacks.
			return typeface;
		}
	}
}
