package com.wellebex.yr.universal.library.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Contracts of the pinned-header lists (see PinnedHeaderLoadMoreListView).
 */
public final class PinnedHeaderListView {

    private PinnedHeaderListView() {
    }

    /**
     * An adapter whose rows are grouped in sections, each starting with a header row that the list
     * keeps pinned at the top while the section scrolls.
     */
    public interface PinnedSectionAdapter extends ListAdapter {
        View getSectionHeaderView(int position, View convertView, ViewGroup parent);

        int getSectionForPosition(int position);

        int getSectionHeaderViewType(int position);

        boolean isSectionHeader(int position);
    }

    /**
     * Row click listener of a pinned-header list.
     */
    public interface PinnedItemClickListener extends AdapterView.OnItemClickListener {
    }
}
