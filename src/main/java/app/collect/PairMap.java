package app.collect;

import android.util.Pair;

import java.util.HashMap;

/** Pairs of flags by a character key. */
public final class PairMap extends HashMap<Character, Pair> {
}
