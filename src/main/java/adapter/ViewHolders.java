/*
 * Caches findViewById results per row in a SparseArray kept as the row's tag, so the tag must not
 * hold anything else.
 */
package adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the child views of a list row in the row's tag, so each is looked up once per row.
 */
public class ViewHolders {
    public static View find(View row, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View view = views.get(id);
        // An id the row lacks caches null, so it is searched for again on each call.
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
