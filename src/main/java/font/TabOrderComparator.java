package font;

import java.util.Comparator;

import zenlevel.RecentTab;

/**
 * Orders the recent browser tabs of ZenleVelManager newest first by time stamp. Kind 4 is the
 * only kind the code makes.
 */
public final class TabOrderComparator implements Comparator {
    public final int kind;

    public TabOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((RecentTab) b).getTimeStamp(), ((RecentTab) a).getTimeStamp());
    }
}
