/*
 * Keeps containers in a map keyed by container ID and answers lookups over it; the list-returning
 * methods work on a fresh copy of the map's values, and a task ID of -1 marks a container with no
 * task attached.
 */
package app.container;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import app.security.ValueExtractor;
import logging.Logger2;
import app.provider.DeviceVersionInfo;

/**
 * Container for managing and accessing AppExecutionContainer instances.
 */
public final class ContainerRepository {

    /**
     * Holds a HashMap from container ID to container, set by the manager's constructor.
     */
    public HashMap<String, AppExecutionContainer> containerMap;

    /**
     * PhonePluginProvider's use of this class: it holds that provider's MapHandlerRegistry.
     */
    public Object container;

    public ArrayList<AppExecutionContainer> getAll() {
        // A new list on each call, so closeAll can iterate it and then clear the map; its order
        // follows the HashMap and is not fixed.
        return new ArrayList<>(this.containerMap.values());
    }

    public AppExecutionContainer getById(String containerId) {
        // Returns null for an unknown ID, which the manager's lookups check for.
        return this.containerMap.get(containerId);
    }

    /**
     * The containers that have a task attached (task ID other than -1).
     */
    public ArrayList<AppExecutionContainer> getContainerList() {
        ArrayList<AppExecutionContainer> running = new ArrayList<>();
        for (AppExecutionContainer container : getAll()) {
            if (container.getTaskId() != -1) {
                running.add(container);
            }
        }
        return running;
    }

    public AppExecutionContainer getMostRecent() {
        // Returns null when the map is empty.
        return (AppExecutionContainer) this.containerMap.values().stream().max(Comparator.comparing(new ValueExtractor(12))).orElse(null);
    }

    public int getRunningCount() {
        int containerCount = 0;
        // Counts the same containers that getContainerList returns, and logs the count on every
        // call.
        for (AppExecutionContainer container : (ArrayList<AppExecutionContainer>) getAll()) {
            if (container.getTaskId() != -1) {
                containerCount++;
            }
        }

        Logger2.i("AppExecutionContainerRepository", "getRunningContainersCount : " + containerCount);
        return containerCount;
    }

    public static AppExecutionContainer findByDisplayId(ArrayList list, int addedDisplayID) {
        AppExecutionContainer targetDisplay = null;
        // An ID of -1 or an SDK below 29 skips the scan and returns null; otherwise the first
        // match in list order wins.
        if (addedDisplayID != -1 && DeviceVersionInfo.getSDKVersion() >= 29) {
            Iterator infoList = list.iterator();

            while (infoList.hasNext()) {
                AppExecutionContainer container = (AppExecutionContainer) infoList.next();
                if (container.getDisplayId() == addedDisplayID) {
                    targetDisplay = container;
                    break;
                }
            }
        }

        return targetDisplay;
    }
}
