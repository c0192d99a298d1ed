/*
 * Reports whether any fragment of an activity is a ListItem that is enabled. This covers top-level
 * fragments and the direct children of added fragments. getAllFragments gathers the fragments, and
 * hasEnabledItem keeps only the ListItem instances. It sorts them with ItemComparator and checks
 * isEnabled until one returns true. compareItems puts items with a higher getOrder first.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FragmentUtils {

    public static boolean checkFragments(BaseCalligraphyActivity activity) {
        List<Fragment> allFragments = getAllFragments(activity);
        return hasEnabledItem(allFragments);
    }

    // Collects the top-level fragments plus the children of every added fragment.
    private static List<Fragment> getAllFragments(FragmentActivity activity) {
        // A null activity, fragment manager or fragment list yields null, which hasEnabledItem
        // treats as false.
        if (activity == null || activity.getSupportFragmentManager() == null) {
            return null;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        // Children are appended to the copy while the original list is iterated, so the loop never
        // visits them. Only one level of children is collected.
        List<Fragment> arrayList = new ArrayList<>(fragments);
        Iterator<Fragment> it = fragments.iterator();
        while (it.hasNext()) {
            Fragment next = it.next();
            if (next != null && next.isAdded() && next.getChildFragmentManager() != null) {
                List<Fragment> children = next.getChildFragmentManager().getFragments();
                if (children != null && children.size() > 0) {
                    arrayList.addAll(children);
                }
            }
        }
        return arrayList;
    }

    // Items are asked in sorted order; the first one returning true ends the search.
    private static boolean hasEnabledItem(List<?> items) {
        boolean z = false;
        if (items == null) {
            return false;
        }
        List<ListItem> arrayList = new ArrayList<>(items.size());
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Entries that are not ListItem, including null entries, are dropped.
            if (next instanceof ListItem) {
                arrayList.add((ListItem) next);
            }
        }
        Collections.sort(arrayList, ItemComparator.INSTANCE);
        Iterator<ListItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            z = it2.next().isEnabled();
            if (z) {
                break;
            }
        }
        // An empty list, or one with no enabled item, leaves z false.
        return z;
    }

    static int compareItems(ListItem lhs, ListItem rhs) {
        // The result is positive when rhs has the higher order, so higher orders sort first: lhs 1
        // and rhs 3 give 2.
        return rhs.getOrder() - lhs.getOrder();
    }
}
