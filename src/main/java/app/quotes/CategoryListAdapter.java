/*
 * Backs a list of quote categories. Each row is inflated from quote_category_row only when no
 * recycled view is offered, then filled with the icon and name at its position. The count comes
 * from names, so icons must be at least as long as names, or getView throws for the extra rows.
 */
package app.quotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import speedy.funnystickers.R;

/**
 * One row per quote category: its icon and its name. names and icons pair by index.
 */
public class CategoryListAdapter extends BaseAdapter {
    public final Context context;
    public final String[] names;
    public final int[] icons;

    public CategoryListAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id; the ids are not stable when the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and both fields are always overwritten below, so
        // no stale icon or name remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quote_category_row, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.quote_category_icon);
        icon.setImageResource(icons[position]);
        TextView name = convertView.findViewById(R.id.quote_category_name);
        name.setText(names[position]);
        return convertView;
    }
}
