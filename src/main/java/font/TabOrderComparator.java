package font;

import java.util.Comparator;

import zenlevel.RecentTab;

/** Orders recent browser tabs newest first. The selector is kept only for its callers. */
public final class TabOrderComparator implements Comparator<RecentTab> {
    public final int selector;

    public TabOrderComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public int compare(RecentTab a, RecentTab b) {
        return Long.compare(b.getTimeStamp(), a.getTimeStamp());
    }
}
