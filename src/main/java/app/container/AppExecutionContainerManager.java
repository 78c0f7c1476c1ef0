package app.container;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.TaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.view.Surface;

import com.samsung.android.mdx.semremoteappmodemanagerlib.IRemoteAppModeManager;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.MirroringStateRepository;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import app.diagnostics.AnalyticsLogger;
import app.device2.DisplayUtils;
import app.game.GameDisplayHelper;
import input.TouchScreenUtils;
import logging.Logger2;
import model.CloseReason;
import app.multidisplay.MultiDisplayCallback;
import app.provider.DeviceVersionInfo;
import remote.RemoteAppModeHolder;
import app.display.ResizeUtil;
import runnable.DelayedRunnable;
import app.display.TurnOffReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manages the lifecycle and state of AppExecutionContainer instances.
 * <p>
 * Handles app launching, task management, display management, event dispatching,
 * and resource allocation for multiple app containers.
 */
public final class AppExecutionContainerManager {
	private static final String TAG = "AAOW_AppExecutionContainerManager";
	/**
	 * Created lazily by getInstance under the class lock. Most methods need init to have run
	 * first, because they use the fields it sets.
	 */
	public static AppExecutionContainerManager instance;
	public final ContainerRepository containers;
	public Context context;
	public final MemoryStateListener memoryListener;
	public long containerTimestamp;
	public int containerSequence;
	public MemoryMonitor memoryMonitor;
	public long lastEventTime;
	public ContainerSessionState sessionState;
	public HandlerThread killingThread;
	public Handler killingHandler;
	public HandlerThread taskCheckThread;
	public Handler taskCheckHandler;
	public final DeviceLockListener deviceLockListener;
	public final LimitedAppsListener limitedAppsListener;
	public IRemoteAppModeManager remoteAppModeManager;
	public SystemDataSource systemDataSource;
	public MirroringStateRepository mirroringStateRepository;
	public OverHeatChecker overheatMonitor;
	public final TaskChangeListener taskChangedListener;
	public final SecureAppListener secureAppListener;
	public final app.container.MultiDisplayCallback activityInterceptListener;
	public final app.container.MultiDisplayCallback rotationListener;
	public InputInjectorManager inputInjectorManager;
	public SystemPropertyWrapper systemPropertyWrapper;
	public final ThermalListener overheatListener;
	public final CallbackHolder callbackHolder;

	/**
	 * Creates the manager with its listeners, an empty container repository and a callback holder.
	 */
	public AppExecutionContainerManager() {
		memoryListener = new MemoryStateListener(this);
		containerTimestamp = -1L;
		containerSequence = 0;
		deviceLockListener = new DeviceLockListener(this);
		limitedAppsListener = new LimitedAppsListener(this);
		overheatListener = new ThermalListener(this);
		taskChangedListener = new TaskChangeListener(this);
		secureAppListener = new SecureAppListener(this);
		activityInterceptListener = new app.container.MultiDisplayCallback(this);
		rotationListener = new app.container.MultiDisplayCallback(this);
		// The repository's map is assigned here because ContainerRepository leaves containerMap
		// null.
		ContainerRepository repository = new ContainerRepository();
		repository.containerMap = new HashMap<>();
		containers = repository;
		callbackHolder = new CallbackHolder();
	}

	/**
	 * Returns the singleton instance.
	 *
	 * @return the AppExecutionContainerManager instance
	 */
	public static AppExecutionContainerManager getInstance() {
		// The class-level lock makes lazy creation happen once even if several threads call this
		// first.
		synchronized (AppExecutionContainerManager.class) {
			if (instance == null) {
				instance = new AppExecutionContainerManager();
			}

			return instance;
		}
	}

	/* Application lifecycle and launch */

	/**
	 * Brings a task from the main display to a container.
	 *
	 * @param containerId the target container's ID
	 * @param taskId      the task ID to bring
	 */
	public void bringTaskFromMainDisplay(String containerId, int taskId) {
		// Does nothing for an unknown container ID or a task the system no longer reports.
		AppExecutionContainer container = getContainerById(containerId);

		if (container != null) {
			TaskInfo taskInfo = ResizeUtil.getTaskInfo(context, taskId);

			if (taskInfo != null) {
				if (taskInfo.isRunning) {
					// Throws before any task move if the container's package is no longer
					// installed.
					systemDataSource.throwExceptionIfPackageNotInstalled(container.getPackageName());
					container.bringTaskFromMainDisplay(taskId);
				} else {
					// A task that is not running cannot be moved, so the container launches its
					// own app instead.
					container.launch();
				}
			}
		}
	}

	/**
	 * Closes a container with the specified reason.
	 *
	 * @param containerId the container's ID
	 * @param closeReason the reason for closing
	 */
	public void close(String containerId, CloseReason closeReason) {
		// The container is removed first so that the mirroring flag below counts only the
		// containers that remain.
		AppExecutionContainer container = containers.containerMap.remove(containerId);

		if (container == null) {
			return;
		}

		boolean appMirroring = containers.getAll().size() > 0;

		mirroringStateRepository.setAppMirroringRunning(appMirroring);

		try {
			// The adapter exists only after init; before that, no closed callback is sent.
			CallbackAdapter adapter = callbackHolder.adapter;

			if (adapter != null) {
				adapter.onContainerClosed(container, closeReason);
			}
		} catch (RemoteException e) {
			// A failed callback is only logged, so the container is still closed below.
			e.printStackTrace();
		}

		container.close(closeReason);

		if (closeReason == CloseReason.UserClosed) {
			AnalyticsLogger.sendEventLog("1015");
		}
	}

	/**
	 * Closes all containers with the given reason.
	 *
	 * @param closeReason the reason for closing all containers
	 */
	public void closeAll(CloseReason closeReason) {
		// getContainers returns a copy, so closing containers cannot disturb this iteration.
		// Unlike close, no onContainerClosed callback is sent here.
		Iterator<AppExecutionContainer> iterator = getContainers().iterator();

		while (iterator.hasNext()) {
			AppExecutionContainer container = iterator.next();
			container.close(closeReason);
		}

		containers.containerMap.clear();
		mirroringStateRepository.setAppMirroringRunning(false);
	}

	/**
	 * Closes the running task with the given ID.
	 *
	 * @param taskId the ID of the task to be terminated
	 */
	public void closeTask(int taskId) {
		Logger2.i(TAG, "closeTask - taskId : " + taskId);
		String packageName = ContainerUtils.getTaskPackage(context, taskId);
		// Below protocol 8 the task is removed directly. From protocol 3, packages in
		// forceStopPackages are also force-stopped.
		int protocolVersion = remoteAppModeManager.getProtocolVersion();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if (protocolVersion < 8) {
			activityManager.semRemoveTask(taskId, 0);
		}

		if (protocolVersion >= 3 && AppExecutionContainer.forceStopPackages.contains(packageName)) {
			remoteAppModeManager.forceStopPackage(packageName);
		}

		// Wait until the task no longer shows up among the running tasks
		if (protocolVersion < 8 && DeviceVersionInfo.getSDKVersion() >= 29) {
			boolean exists = true;

			// Polls back to back with no delay, and a null task list is simply fetched again.
			// exists becomes false once a full pass finds no matching task ID.
			while (true) {
				if (exists) {
					List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(Integer.MAX_VALUE);

					if (taskInfoList == null) {
						continue;
					}

					Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfoList.iterator();

					do {
						if (!iterator.hasNext()) {
							exists = false;
							break;
						}

						ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();
						exists = runningTaskInfo.taskId == taskId;
					} while (!exists);

					continue;
				}

				break;
			}
		}

		try {
			if (AppExecutionContainer.forceStopPackages.contains(packageName)) {
				// Nothing counts this latch down, so await just pauses for up to two seconds after
				// a force-stop.
				CountDownLatch cd = new CountDownLatch(1);
				cd.await(2L, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Creates a new container for the specified package.
	 *
	 * @param context                the context
	 * @param packageName            the package name
	 * @param intent                 the intent to launch
	 * @param activityOptions        activity launch options
	 * @param surface                the surface for rendering
	 * @param width                  the container width
	 * @param height                 the container height
	 * @param density                the display density
	 * @param checkContainerCreation flag passed on when the container is created
	 * @return the created AppExecutionContainer
	 */
	public AppExecutionContainer createAppInstance(Context context, String packageName, Intent intent,
			Bundle activityOptions, Surface surface, int width, int height, int density, boolean checkContainerCreation) {
		// Throws for an uninstalled package before any ID or container is allocated.
		systemDataSource.throwExceptionIfPackageNotInstalled(packageName);
		AnalyticsLogger.sendEventLog("1011");

		ContainerRepository containerRepository;
		boolean newContainerId;
		Iterator<AppExecutionContainer> iterator;
		String containerId;

		// Takes sequence numbers until one is unused. With AAOW_3 open and containerSequence at 3,
		// the result is AAOW_4 and the counter ends at 5.
		do {
			int sequence = containerSequence;
			containerSequence++;
			containerId = "AAOW_" + sequence;
			newContainerId = true;
			containerRepository = containers;
			iterator = containerRepository.getAll().iterator();

			while (iterator.hasNext()) {
				AppExecutionContainer container = iterator.next();

				if (container.getId().equals(containerId)) {
					newContainerId = false;
					break;
				}
			}
		} while (!newContainerId);

		AppExecutionContainer container = new AppExecutionContainer();
		container.displayId = -1;
		container.resizeMode = -1;
		container.width = -1;
		container.height = -1;
		container.density = -1;
		container.taskId = -1;
		container.taskCreatedTime = -1L;
		container.interceptTime = -1L;
		container.interceptedForeground = false;
		container.backgroundLaunched = false;
		container.dimmingActive = false;
		container.mainHandler = new Handler(Looper.getMainLooper());
		container.taskQueue = null;
		container.executor = null;
		container.context = context;
		container.packageName = packageName;
		container.interceptedIntent = intent;
		container.interceptedOptions = activityOptions;
		container.containerId = containerId;
		container.surface = surface;
		container.cachedSurface = surface;
		container.width = width;
		container.height = height;
		container.density = density;
		container.taskId = -1;
		container.closedReason = CloseReason.None;
		container.lastEventTime = System.currentTimeMillis();
		// Long.MAX_VALUE marks a container that was never unfocused, so the least-recently-used
		// search and turnOnDeactivatedContainer pass over a new container.
		container.unfocusedSince = 9223372036854775807L;
		container.taskQueue = new LinkedBlockingQueue<>();
		TimeUnit timeUnit = AppExecutionContainer.timeUnit;
		LinkedBlockingQueue taskQueue = container.taskQueue;
		int poolSize = AppExecutionContainer.poolSize;
		// Core and maximum are both poolSize, which gives a fixed-size pool that feeds from the
		// container's taskQueue.
		container.executor = new ThreadPoolExecutor(poolSize, poolSize, 2L, timeUnit, taskQueue);
		container.keepOnScreen = GameDisplayHelper.isGamePackage(packageName);
		containerRepository.containerMap.put(containerId, container);
		// The container is registered before create runs, so lookups by ID during creation find
		// it.
		mirroringStateRepository.setAppMirroringRunning(true);
		AppExecutionContainer resolvedContainer = containerRepository.getById(containerId);
		resolvedContainer.create(remoteAppModeManager, inputInjectorManager, systemPropertyWrapper, checkContainerCreation);
		AppExecutionContainer createdContainer = containerRepository.getById(containerId);
		// The application callback is told only after create has returned.
		MultiDisplayCallback callback = callbackHolder.callback;

		if (callback != null) {
			try {
				callback.onContainerCreated(createdContainer);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		Logger2.i(TAG, "createAppInstance" + " - id : " + containerId + ", packageName : " + packageName + ", surface : " + surface);
		return containerRepository.getById(containerId);
	}

	/* Resource management */

	/**
	 * Deactivates all containers except the active one, optionally turning off game containers.
	 *
	 * @param activeContainerId the ID of the container to keep active
	 * @return always null
	 */
	public String deactivateAllContainerExceptOne(String activeContainerId) {
		// If no container has activeContainerId, the NullPointerException below is logged and game
		// containers stay on.
		boolean isGameTool = false;

		try {
			isGameTool = GameDisplayHelper.isGamePackage(this.getContainerById(activeContainerId).getPackageName());
		} catch (NullPointerException e) {
			Logger2.i(TAG, String.valueOf(e));
		}

		Iterator<AppExecutionContainer> iterator = this.getContainers().iterator();

		while (iterator.hasNext()) {
			AppExecutionContainer aac = iterator.next();

			if (!activeContainerId.equals(aac.getId())) {
				aac.reportStateOnNotInFocus();

				// While dimming is applied, every other container is turned off for overheat, and
				// the game rule is not checked.
				if (this.overheatMonitor.isDimmingVDApplied()) {
					aac.turnOff(TurnOffReason.Overheat);
				} else if (isGameTool) {
					// With a game in focus, only the other game containers are turned off.
					boolean hasSame1 = GameDisplayHelper.isGamePackage(aac.getPackageName());
					if (hasSame1) {
						aac.turnOff(TurnOffReason.Game);
					}
				}
			}
		}

		return null;
	}

	/**
	 * Deinitializes the manager, stopping threads, listeners, and releasing resources.
	 */
	public synchronized void deinit() {
		Logger2.i(TAG, "deinit");

		try {
			// Throwable is caught so that the listeners and threads below are still released even
			// if init never completed.
			this.closeAll(CloseReason.CloseAll);
		} catch (Throwable e) {
			Logger2.e(TAG, String.valueOf(e));
		}

		if (this.remoteAppModeManager != null) {
			this.remoteAppModeManager.unregisterTaskChangedListener(this.taskChangedListener);
			this.remoteAppModeManager.deInit();
		}

		if (this.taskCheckThread != null) {
			// quitSafely still runs messages that are already due, but drops later delayed ones
			// such as the pending launch check.
			this.taskCheckThread.quitSafely();
		}

		if (this.killingThread != null) {
			this.killingThread.quitSafely();
		}

		if (this.systemDataSource != null) {
			this.systemDataSource.unregisterDeviceLockStateListener(this.deviceLockListener);
			this.systemDataSource.unregisterLimitedAppsAndHomeScreenListener();
			// Nulling the field makes a second deinit skip this block.
			this.systemDataSource = null;
		}

		if (this.overheatMonitor != null) {
			this.overheatMonitor.unregisterOverheatChangedListener(this.context);
		}

		if (this.memoryMonitor != null) {
			try {
				// The listener is cleared first so that a broadcast arriving during teardown
				// reaches no one.
				this.memoryMonitor.listener = null;
				if (this.context != null && this.memoryMonitor.receiver != null) {
					this.context.unregisterReceiver(this.memoryMonitor.receiver);
					this.memoryMonitor.receiver = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets the container by its ID.
	 *
	 * @param uniqueContainerId the container's unique ID
	 * @return the corresponding AppExecutionContainer, or null if not found
	 */
	public AppExecutionContainer getContainerById(String uniqueContainerId) {
		return containers.getById(uniqueContainerId);
	}

	/**
	 * Gets a container associated with a specific task ID.
	 *
	 * @param taskId the task ID
	 * @return the matching AppExecutionContainer, or null if task not found
	 */
	public AppExecutionContainer getContainerFromTaskId(int taskId) {
		// Below SDK 29 this always returns null. Otherwise the first container with a matching
		// task ID wins.
		if (DeviceVersionInfo.getSDKVersion() >= 29) {
			for (AppExecutionContainer container : (ArrayList<AppExecutionContainer>) containers.getAll()) {
				if (container.getTaskId() == taskId) {
					return container;
				}
			}
		}

		return null;
	}

	/**
	 * Returns all active containers.
	 *
	 * @return list of AppExecutionContainers
	 */
	public ArrayList<AppExecutionContainer> getContainers() {
		return containers.getAll();
	}

	/**
	 * Finds the least recently used container for resource cleanup.
	 *
	 * @return the ID of the least recently used container, or null if none
	 */
	public String getLeastRecentlyUsedContainerId() {
		// Only containers with an unfocusedSince other than Long.MAX_VALUE compete, and the
		// smallest value (unfocused longest) wins. Ties go to the first in HashMap order. The
		// first candidate is taken without a task-ID check, but later ones need a task ID other
		// than -1. Returns null when no container has ever been unfocused.
		String leastRecentlyUsedContainerId = null;
		long containerUnfocusedSince = Long.MAX_VALUE;

		for (AppExecutionContainer container : containers.containerMap.values()) {
			if (containerUnfocusedSince == Long.MAX_VALUE && container.unfocusedSince != Long.MAX_VALUE) {
				containerUnfocusedSince = container.unfocusedSince;
				leastRecentlyUsedContainerId = container.getId();
			} else if (container.unfocusedSince != Long.MAX_VALUE && container.unfocusedSince < containerUnfocusedSince) {
				if (container.getTaskId() != -1) {
					containerUnfocusedSince = container.unfocusedSince;
					leastRecentlyUsedContainerId = container.getId();
				} else {
					Logger2.i("AppExecutionContainerRepository", "Container id " + container.getId() + " has invalid TaskID : " + container.getPackageName());
				}
			}
		}

		return leastRecentlyUsedContainerId;
	}

	/* Container limits and session */

	/**
	 * Returns max allowed concurrent app containers, based on temperature.
	 *
	 * @return maximum number of containers
	 */
	public int getMaxContainersCount() {
		// Five containers normally; zero when overheated or when init has not supplied a monitor.
		return overheatMonitor != null && !overheatMonitor.isOverheated() ? 5 : 0;
	}

	/* Initialization */

	/**
	 * Initializes the manager and registers all relevant listeners.
	 *
	 * @param context         the context
	 * @param systemInfo      system data source
	 * @param overheatMonitor thermal state monitor
	 */
	public synchronized void init(Context context, SystemDataSource systemInfo, OverHeatChecker overheatMonitor) {
		Logger2.i(TAG, "init");
		this.context = context;
		// Each init starts new worker threads, and deinit quits them.
		killingThread = new HandlerThread("KillingLRUAEC");
		killingThread.start();
		killingHandler = new Handler(killingThread.getLooper());
		taskCheckThread = new HandlerThread("checkTaskLaunched");
		taskCheckThread.start();
		this.taskCheckHandler = new Handler(taskCheckThread.getLooper());
		remoteAppModeManager = RemoteAppModeHolder.getRemoteAppModeManager();
		remoteAppModeManager.init(context);
		remoteAppModeManager.setLTWProtocolVersion(9);
		remoteAppModeManager.registerTaskChangedListener(this.context, taskChangedListener);
		remoteAppModeManager.registerSecureAppChangedListener(secureAppListener);
		remoteAppModeManager.registerStartActivityInterceptedListener(activityInterceptListener);
		remoteAppModeManager.registerRotationChangedListener(rotationListener);
		// Must be set before inputInjectorManager reads the keyguard state below.
		systemDataSource = systemInfo;
		systemDataSource.registerDeviceLockStateListener(deviceLockListener);
		systemDataSource.registerLimitedAppsAndHomeScreenListener(limitedAppsListener);
		inputInjectorManager = SystemInjection.provideInputInjectorManager(context);
		inputInjectorManager.setIsDeviceLocked(systemDataSource.isKeyguardLocked());
		mirroringStateRepository = SystemInjection.provideMirroringStateRepository();
		this.overheatMonitor = overheatMonitor;
		this.overheatMonitor.registerOverheatChangedListener(this.context, overheatListener);
		systemPropertyWrapper = SystemInjection.provideSystemPropertyWrapper(context);
		systemPropertyWrapper.setIsDragAndDropEnabled(true);
		lastEventTime = 0L;

		// The adapter is created once and reused across later init calls.
		if (callbackHolder.adapter == null) {
			callbackHolder.adapter = new CallbackAdapter(callbackHolder);
		}

		this.overheatMonitor.setControlTemperatureManually(false);
		// A new monitor is made on each init; deinit unregisters its receiver.
		memoryMonitor = new MemoryMonitor();
		memoryMonitor.register(this.context, memoryListener);
	}

	/**
	 * Checks if a package is registered as a game package.
	 *
	 * @param packageName the package name to check
	 * @return true if package is a game package, false otherwise
	 */
	public boolean isGamePackage(String packageName) {
		systemDataSource.throwExceptionIfPackageNotInstalled(packageName);
		return GameDisplayHelper.isGamePackage(packageName);
	}

	/**
	 * Checks if a package requires a touch screen.
	 *
	 * @param context     the context
	 * @param packageName the package name to check
	 * @return true if touch screen is required, false otherwise
	 */
	public boolean isTouchScreenRequired(Context context, String packageName) {
		systemDataSource.throwExceptionIfPackageNotInstalled(packageName);
		boolean declared = TouchScreenUtils.isTouchScreenDeclared(context, packageName);

		if (declared) {
			AnalyticsLogger.sendEventLog("1022");
		}

		return declared;
	}

	/**
	 * Launches an app in the specified container and schedules a delayed check after 3 seconds.
	 */
	public void launch(String containerId) {
		AppExecutionContainer container = getContainerById(containerId);

		if (container != null) {
			systemDataSource.throwExceptionIfPackageNotInstalled(container.getPackageName());
			container.launch();
			// The check runs on taskCheckThread 3000 ms later, so init must have created that
			// handler.
			this.taskCheckHandler.postDelayed(new DelayedRunnable(6, this, container), 3000L);
		}
	}

	/**
	 * Moves the default (main) display to the top in the window manager stack.
	 */
	public void moveDefaultDisplayToTop() {
		remoteAppModeManager.moveDisplayToTop(DisplayUtils.getDefaultDisplayID(context));
	}

	/**
	 * Moves a task from a secondary display to the main display.
	 * This is a compatibility method that handles different protocol versions.
	 *
	 * @param intent         the intent passed with the transfer on protocol versions above 8
	 * @param activityOption activity options to apply
	 * @param taskId         the ID of the task to move
	 */
	public void moveTaskToMainDisplay(Intent intent, Bundle activityOption, int taskId) {
		// Nothing happens if the system no longer reports the task.
		if (ResizeUtil.getTaskInfo(context, taskId) != null) {
			try {
				// The overload that carries the intent is used only above protocol 8 and only with
				// a non-null intent.
				if (remoteAppModeManager.getProtocolVersion() > 8 && intent != null) {
					remoteAppModeManager.transferTaskWithoutIntercept(intent, taskId, DisplayUtils.getDefaultDisplayID(context),
							ActivityAnimationUtils.sanitizeAnimationType(activityOption), false);
				} else {
					remoteAppModeManager.transferTaskWithoutIntercept(taskId, DisplayUtils.getDefaultDisplayID(context), ActivityAnimationUtils.sanitizeAnimationType(activityOption), false);
				}
			} catch (NoSuchMethodError e) {
				Logger2.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Sends a notification action.
	 *
	 * @param sbn          the status bar notification
	 * @param buttonIndex  index of the button being pressed
	 * @param clickedAction optional intent for the specific action
	 */
	public boolean sendNotificationAction(StatusBarNotification sbn, int buttonIndex, Intent clickedAction) {
		AnalyticsLogger.sendEventLog("1012");
		return remoteAppModeManager.sendNotificationAction(sbn, buttonIndex, clickedAction);
	}

	/**
	 * Sends notification content.
	 *
	 * @param sbn the status bar notification
	 */
	public boolean sendNotificationContent(StatusBarNotification sbn) {
		AnalyticsLogger.sendEventLog("1012");
		return remoteAppModeManager.sendNotificationContent(sbn);
	}

	/**
	 * Sends a pending intent.
	 *
	 * @param pendingIntent the pending intent to send
	 */
	public void sendPendingIntent(PendingIntent pendingIntent) {
		AnalyticsLogger.sendEventLog("1012");
		remoteAppModeManager.sendPendingIntent(pendingIntent);
	}

	/**
	 * Sets the application callback interface.
	 */
	public void setCallback(MultiDisplayCallback newCallback) {
		callbackHolder.setCallback(newCallback);
	}

	/**
	 * Starts an activity on the main display.
	 *
	 * @param intent         the intent to launch
	 * @param activityOption activity options
	 */
	public void startActivityOnMainDisplay(Intent intent, Bundle activityOption) {
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
		// context. The caller's intent is changed in place.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		remoteAppModeManager.startActivityOnMainDisplay(intent, ActivityAnimationUtils.sanitizeAnimationType(activityOption));
	}

	/**
	 * Turns deactivated non-game containers back on, and of the game containers
	 * only the one with the latest unfocused time.
	 */
	public void turnOnDeactivatedContainer() {
		// Among game containers, the largest unfocusedSince wins: games unfocused at 100 and 200
		// pick the one at 200. A focused game holds Long.MAX_VALUE and wins, and then no game is
		// turned on.
		AppExecutionContainer mostRecentGameContainer = null;
		Iterator<AppExecutionContainer> iterator = getContainers().iterator();

		while (iterator.hasNext()) {
			AppExecutionContainer container = iterator.next();

			if (!GameDisplayHelper.isGamePackage(container.getPackageName())) {
				if (container.unfocusedSince != Long.MAX_VALUE) {
					container.turnOn(null);
				}
			} else if (mostRecentGameContainer == null || container.unfocusedSince > mostRecentGameContainer.unfocusedSince) {
				mostRecentGameContainer = container;
			}
		}

		if (mostRecentGameContainer != null && mostRecentGameContainer.unfocusedSince != Long.MAX_VALUE) {
			mostRecentGameContainer.turnOn(null);
		}

	}

	/**
	 * Checks if a new container will need to close an existing one.
	 *
	 * @return container ID that will be closed, or null if no closure needed
	 */
	public String willLaunchCloseContainer() {
		// With 5 allowed and 5 open, this returns the least-recently-used ID. When overheated the
		// limit is 0, so any existing count asks for one. The result is still null if no container
		// has been unfocused.
		return getContainers().size() >= getMaxContainersCount() ? getLeastRecentlyUsedContainerId() : null;
	}
}
