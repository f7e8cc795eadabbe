package com.prinobex.listener;

import com.prinobex.RetrofitModelClass.GetAllCommunityListModel;

import java.util.List;

/**
 * Told the community list that is now shown, after filtering, together with its sort order.
 */
public interface OnCommunitySortClickListener {
    void onSortClick(List<GetAllCommunityListModel.DataItem> list, String sort);
}
