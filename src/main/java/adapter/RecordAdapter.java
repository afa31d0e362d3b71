/*
 * Shows a list of records, one row per record, each row inflated from the single layout resource
 * and filled in by the subclass's bind. getView reuses a recycled row whenever the list widget
 * offers one. So bind receives rows that still show an earlier record, and it must set every view
 * it uses.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Список записей: каждая строка из макета layout, заполняется в bind.
 */
public abstract class RecordAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> records;
    private final int layout;

    public RecordAdapter(Context context, List<T> records, int layout) {
        this.context = context;
        this.records = records;
        this.layout = layout;
    }

    protected abstract void bind(View row, T record);

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public T getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list widget adds
        // the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        bind(row, getItem(position));
        return row;
    }
}
