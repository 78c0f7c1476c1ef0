package com.samsung.android.game;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Samsung's game manager, which knows the packages registered as games. The registry
 * is kept here and filled through registerGamePackage.
 */
public class SemGameManager {
    private static final Set<String> gamePackages = new HashSet<>();

    public static synchronized boolean isGamePackage(String packageName) {
        return packageName != null && gamePackages.contains(packageName);
    }

    public static synchronized void registerGamePackage(String packageName, boolean game) {
        if (game) {
            gamePackages.add(packageName);
        } else {
            gamePackages.remove(packageName);
        }
    }
}
