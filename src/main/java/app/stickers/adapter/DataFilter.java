/*
 * Filters explore categories by a text query for ExploreAdapter. performFiltering runs on the
 * Filter worker thread and builds a new list, and publishResults swaps it into filteredData and
 * refreshes the view. A category matches when its name, or any of its packs' names, contains the
 * query, ignoring case.
 */
package app.stickers.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;

import speedy.funnystickers.model.Data;
import speedy.funnystickers.model.StickerPack;

public class DataFilter extends Filter {
    public final ExploreAdapter adapter;

    public DataFilter(ExploreAdapter exploreAdapter) {
        this.adapter = exploreAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String query = charSequence.toString();
        // The worker thread builds the result alone; the adapter's list changes only in publishResults.
        ArrayList result;
        // An empty query returns allData itself, so filteredData and allData then refer to the
        // same list object.
        if (!TextUtils.isEmpty(query)) {
            ArrayList arrayList = new ArrayList();
            for (Data data : this.adapter.allData) {
                if (data.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(data);
                    // The continue, and the break below, keep a category from being added more
                    // than once. For example, for query "cat", category "Cats" is added on its
                    // name and its packs are not checked.
                    continue;
                }
                Iterator it = data.getStickerPack().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((StickerPack) it.next()).getName().toLowerCase().contains(query.toLowerCase())) {
                        arrayList.add(data);
                        break;
                    }
                }
            }
            result = arrayList;
        } else {
            result = this.adapter.allData;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        this.adapter.filteredData = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}
