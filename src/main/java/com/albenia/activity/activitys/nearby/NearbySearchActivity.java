/*
 * Drives a search screen with a hot-term grid and a stored search history. Hot terms are fetched
 * by POST and shown in a three-column staggered grid. History is read through APPUserData as a
 * SearchData and listed when it is non-empty. Choosing a history row, choosing a hot term or
 * submitting typed text puts city, biztype and the term into bundleData, then opens
 * AmbitusActivity and finishes. This happens only when both city and biztype arrived with the
 * launching bundle. Hot terms and typed text are added to history if not already present, and the
 * clear button wipes history after a confirmation dialog.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.MsgData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.albenia.activity.R;
import com.albenia.activity.adapter.DataBindingBaseadapter;
import com.albenia.activity.adapter.DataBindingViewHolder;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.BiztypeData;
import com.albenia.activity.bean.SearchData;
import com.albenia.activity.databinding.ItemNearlySearchOldBinding;
import com.albenia.activity.views.FullStaggeredGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbySearchActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private DataBindingBaseadapter baseadapter;

    private DataBindingBaseadapter baseadapterhot;

    private APPUserData<SearchData> searchDataCache;
    private SearchData searchData;
    private AddrCityData city;
    private List<BiztypeData> biztype;

    @Override
    protected void init() {
        // city and biztype come only from the launching bundle; if either is null, every search
        // path stays on this screen.
        city = (AddrCityData) bundleData.getSerializable("city");
        biztype = (List<BiztypeData>) bundleData.getSerializable("biztype");
        // The hot-term request starts first and fills its grid asynchronously through initHot once
        // it succeeds.
        loadDataHot();

        setHideTopView();
        setOnClickListener(this, R.id.backz, R.id.clear, R.id.search);
        searchDataCache = new APPUserData<>(getContext());
        searchData = new SearchData();
        // The model returned by getModel replaces the fresh SearchData, and its searchname list is
        // the history used everywhere below.
        searchData = searchDataCache.getModel(searchData);
        // History is shown only when the stored list is non-null and non-empty.
        if (searchData.getSearchname() != null && searchData.getSearchname().size() > 0) {
            setVisibility(R.id.oldsearch, View.VISIBLE);
            initDatas(searchData.getSearchname());
        }
    }


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_nearby_search;
    }

    public void initDatas(List<MsgData> datas) {
        baseadapter = new DataBindingBaseadapter<MsgData, ItemNearlySearchOldBinding>(getContext(), datas, R.layout.item_nearly_search_old) {
            @Override
            public void convert(DataBindingViewHolder holder, ItemNearlySearchOldBinding binding, MsgData homeButton) {
                binding.setMsg(homeButton);
            }

            @Override
            public void onItemClick(DataBindingViewHolder holder, MsgData homeButton) {
                // Choosing a history entry does not write to history again, because the term is
                // already stored.
                if (city != null) {
                    bundleData.putSerializable("city", city);
                    if (biztype != null) {
                        bundleData.putSerializable("biztype", (Serializable) biztype);
                        String name = homeButton.getText();
                        bundleData.putString("search", name);
                        skipActivity(AmbitusActivity.class);
                        finish();
                    }
                }
            }
        };
        setRecyclerViewLayoutManager(R.id.oldlist, new LinearLayoutManager(getContext())).setAdapter(baseadapter);
        baseadapter.notifyDataSetChanged();
    }

    public void initHot(ArrayList<String> datas) {
        // This adapter is local because the grid is built once per successful hot-term load.
        GodBaseAdapter<String> adapter = new GodBaseAdapter<String>(R.layout.item_nearly_search_hot, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {

                // Double quotes are stripped from each hot term for display, and the same stripped
                // text is used as the search term and stored in history.
                holder.setText(R.id.name, data.replace("\"", ""));
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                if (city != null) {
                    bundleData.putSerializable("city", city);
                    if (biztype != null) {
                        bundleData.putSerializable("biztype", (Serializable) biztype);
                        String name = data.replace("\"", "");
                        bundleData.putString("search", name);

                        // Duplicates are found by exact text match against every stored entry.
                        // With history [a, b], tapping b changes nothing, while tapping c appends
                        // c at the end, so the newest entries come last.
                        boolean isSave = false;
                        if (searchData.getSearchname() != null) {
                            for (int i = 0; i < searchData.getSearchname().size(); i++) {
                                if (name.equals(searchData.getSearchname().get(i).getText())) {
                                    isSave = true;
                                }
                            }
                        }

                        if (!isSave) {
                            MsgData msg = new MsgData();
                            msg.setText(name);
                            List<MsgData> msgs;
                            if (searchData.getSearchname() == null) {
                                msgs = new ArrayList<MsgData>();
                            } else {
                                // The new entry is added to the list taken from searchData, set
                                // back on it, and saved in one step.
                                msgs = searchData.getSearchname();
                            }
                            msgs.add(msg);
                            searchData.setSearchname(msgs);
                            searchDataCache.doSave(searchData);
                        }

                        // Saving happens before navigation, so the term is in history even though
                        // this screen finishes.
                        skipActivity(AmbitusActivity.class);
                        finish();
                    }
                }
            }
        };
        // The grid uses three vertical spans.
        setRecyclerViewLayoutManager(R.id.hotlist, new FullStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)).setAdapter(adapter);

    }

    /**
     * Saving a new, empty SearchData overwrites the stored history. The list is then rebuilt over
     * an empty list and its section hidden, so no old rows stay visible.
     */
    public void clear() {
        searchData = new SearchData();
        searchDataCache.doSave(searchData);
        initDatas(new ArrayList<MsgData>());
        setVisibility(R.id.oldsearch, View.GONE);
    }

    /**
     * 集成了onclick
     *
     * @param view 控件的View
     */
    @Override
    public void OnClickListener(View view) {
        if (R.id.backz == view.getId()) {
            finish();
        } else if (R.id.clear == view.getId()) {
            // History is cleared only from the confirm button; dismissing the dialog any other way
            // leaves it intact.
            ChooseDialog dialog = new ChooseDialog(getContext(), "是否要清除搜索历史记录");
            dialog.setSure("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clear();
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (R.id.search == view.getId()) {
            // Only an empty string is rejected, because the text is not trimmed; input made only
            // of spaces is saved and searched.
            String text = getTextView(R.id.searchText).getText().toString();
            boolean isSave = false;
            if (text.length() == 0) {
                ToastUtils.showToast(getContext(), "请输入您要搜索的信息");
            } else {
                if (searchData.getSearchname() != null) {
                    for (int i = 0; i < searchData.getSearchname().size(); i++) {
                        if (text.equals(searchData.getSearchname().get(i).getText())) {
                            isSave = true;
                        }
                    }
                }
                // History is updated before the city and biztype check, so the term is stored even
                // when navigation does not happen.
                if (!isSave) {
                    MsgData msg = new MsgData();
                    msg.setText(text);
                    List<MsgData> msgs;
                    if (searchData.getSearchname() == null) {
                        msgs = new ArrayList<MsgData>();
                    } else {
                        msgs = searchData.getSearchname();
                    }
                    msgs.add(msg);
                    searchData.setSearchname(msgs);
                    searchDataCache.doSave(searchData);
                }
                if (city != null) {
                    bundleData.putSerializable("city", city);
                    if (biztype != null) {
                        bundleData.putSerializable("biztype", (Serializable) biztype);
                        bundleData.putString("search", text);
                        skipActivity(AmbitusActivity.class);
                        finish();
                    }
                }
            }
        }
    }

    public void loadDataHot() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        // The request carries only what HttpMap sets up from the context; no search-specific
        // parameters are added.
        OkHttpUtils.post().url(HttpUrl.BIZ_SEARCH_URL).params(map).build().execute(new HttpArrayCallback<String>(getContext()) {
            @Override
            public void onSuccess(List<String> object, String msg) {
                dismissProgress();
                // The grid is built only on success; on failure the progress indicator is
                // dismissed and no hot terms appear.
                initHot((ArrayList<String>) object);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });

    }
}
