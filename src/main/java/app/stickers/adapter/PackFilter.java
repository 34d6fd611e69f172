/*
 * Name filter for PackListAdapter. performFiltering builds a case-insensitive substring match over
 * all packs on the worker thread. publishResults installs the result as filteredPacks and
 * refreshes the list.
 */
package app.stickers.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import speedy.funnystickers.model.StickerPack;

public class PackFilter extends Filter {
    public final PackListAdapter adapter;

    public PackFilter(PackListAdapter packListAdapter) {
        this.adapter = packListAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String query = charSequence.toString();
        // The worker thread builds the result alone; the adapter's list changes only in publishResults.
        List result;
        // An empty query returns allPacks itself, so both adapter fields then refer to the same
        // list.
        if (query.isEmpty()) {
            result = PackListAdapter.getAllPacks(this.adapter);
        } else {
            ArrayList arrayList = new ArrayList();
            for (StickerPack pack : (List<StickerPack>) PackListAdapter.getAllPacks(this.adapter)) {
                // For example, query "Dog" keeps packs named "hotdogs" and "Dog Life", since both
                // sides are lower-cased before the contains check.
                if (pack.name.toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(pack);
                }
            }
            result = arrayList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        this.adapter.filteredPacks = (List) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}
