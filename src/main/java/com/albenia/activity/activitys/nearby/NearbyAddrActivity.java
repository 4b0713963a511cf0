/*
 * Shows a searchable city picker built from the province and city list passed in the bundle under
 * "addr". init hands that list to initAddrData, which sorts the city names in Chinese collation
 * order, builds a Contact with first-letter index, short pinyin and full pinyin for each, and then
 * calls initAddr to create the list adapter, the side letter bar and the header from initLately.
 * The header has up to three sections: the user's own city, recently chosen cities from a local
 * cache, and nine fixed hot cities. Typing filters the shown list against a full copy. Tapping an
 * entry in any section goes through returnCityname, which finds the city, records it as recent if
 * new, and returns name and id as result code 10.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.utils.APPUserData;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.albenia.activity.bean.CitysData;
import com.albenia.activity.bean.Contact;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NearbyAddrActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private RecyclerView rvContacts;
    /**
     * The list the main adapter shows; search clears and refills it, so it holds only the entries
     * that currently match.
     */
    private GodArrayList<Contact> constantlist;
    /**
     * Full, unfiltered copy made once in initAddr; search always rebuilds constantlist from this.
     */
    private GodArrayList<Contact> finalconstantlist;
    private WaveSideBar sideBar;
    private GodBaseAdapter<Contact> adapter;
    /**
     * Current search box content, refreshed on every edit before search runs.
     */
    private String text = "";
    private String cityname = "";
    /**
     * Recently chosen cities, loaded from searchDataCache in initLately and extended by
     * returnCityname.
     */
    private CitysData searchData;
    private APPUserData<CitysData> searchDataCache;

    @Override
    protected void init() {
        setTitle("当前位置-南宁");
        // Must exist before initAddrData runs below, because that method adds every Contact to it.
        constantlist = new GodArrayList<>();
        getEditText(R.id.searchText).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field, not just the edit. An empty string matches every entry,
                // because indexOf("") returns 0, so clearing the box restores the full list.
                text = getEditText(R.id.searchText).getText().toString();
                search();
            }
        });
        // The bundle must hold a non-null province list here, since initAddrData iterates it
        // directly; this call also creates the adapter and copy that search needs.
        initAddrData((ArrayList<AddrProvinceData>) bundleData.getSerializable("addr"));
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_nearby_addr;
    }

    /**
     * Copies constantlist item by item so that search can clear constantlist without losing data.
     * The adapter is then given constantlist itself, so refilling that list and notifying is
     * enough to change what is shown.
     */
    public void initAddr() {
        finalconstantlist = new GodArrayList<>();
        for (int i = 0; i < constantlist.size(); i++) {
            finalconstantlist.add(constantlist.get(i));
        }
        rvContacts = (RecyclerView) findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GodBaseAdapter<Contact>(R.layout.item_contacts, constantlist) {

            @Override
            public void onBind(GodViewHolder holder, int position, Contact data) {

                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(data.getName());

                //只在同一索引字母的第一项显示索引字母
                Log.e("ZCHB", position + " " + adapter.getItemCount());
                // A letter heading shows only when the item before it has a different index. For
                // example, two adjacent "G" entries show "G" above the first only. This groups
                // correctly only while equal indices sit next to each other in constantlist.
                if (position != 0 && constantlist.get(position - 1).getIndex().equals(data.getIndex()))
                    holder.setVisibility(R.id.tv_index, View.GONE);
                else {
                    holder.setVisibility(R.id.tv_index, View.VISIBLE);
                    holder.setText(R.id.tv_index, data.getIndex());

                }

            }

            @Override
            public void OnItemClickListener(final View view, final int position, final Contact data) {
                super.OnItemClickListener(view, position, data);
                // Passes the shown name on; returnCityname finishes the page only if that name
                // matches a city or province in the bundle data.
                returnCityname(data.getName());
            }

        };

        // Must run after the adapter exists, because initLately ends by calling
        // adapter.setHeaderView.
        initLately();
        rvContacts.setAdapter(adapter);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);

        //设置字母快捷栏的点击，跳到第一个索引为该字母的条目
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan for the first entry with the tapped letter. The +1 steps past the
                // header row added in initLately. If no entry has that letter, nothing scrolls.
                for (int i = 0; i < constantlist.size(); i++) {
                    if (constantlist.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                        break;
                    }
                }

            }
        });

    }

    /**
     * Builds one header view holding the user's city, recent cities and hot cities. Each grid's
     * click handler calls returnCityname with the displayed name.
     */
    public void initLately() {
        View nearbyLately = LayoutInflater.from(getContext()).inflate(R.layout.item_nearby_lately, null);
        // The "current location" section stays hidden when the stored user city is an empty
        // string.
        if (!CommonUtil.getUser().getCity().equals("")) {
            RecyclerView recyclerView = (RecyclerView) nearbyLately.findViewById(R.id.recyclerviewLocation);
            final ArrayList<String> datas = new ArrayList<>();
            nearbyLately.findViewById(R.id.isloaction).setVisibility(View.VISIBLE);
            datas.add(CommonUtil.getUser().getCity());
            recyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(3, 1));
            GodBaseAdapter<String> baseadapter = new GodBaseAdapter<String>(R.layout.item_addr_button, datas) {
                @Override
                public void onBind(GodViewHolder holder, int position, String data) {
                    holder.setText(R.id.text, data);
                }

                @Override
                public void OnItemClickListener(View view, int position, String data) {
                    super.OnItemClickListener(view, position, data);
                    returnCityname(data);
                }
            };
            recyclerView.setAdapter(baseadapter);
        }

        // Loads the cached CitysData. The fresh instance is passed in and the returned model
        // replaces it. This must run before any tap, because returnCityname reads searchData.
        searchDataCache = new APPUserData<>(getContext());
        searchData = new CitysData();
        searchData = searchDataCache.getModel(searchData);

        // A null or empty cached list leaves the recent section hidden.
        if (searchData.getCitys() != null && searchData.getCitys().size() > 0) {
            nearbyLately.findViewById(R.id.isnearby).setVisibility(View.VISIBLE);
            RecyclerView recyclerViewNear = (RecyclerView) nearbyLately.findViewById(R.id.recyclerviewNearly);
            recyclerViewNear.setLayoutManager(new FullStaggeredGridLayoutManager(3, 1));
            GodBaseAdapter<AddrCityData> nearadapter = new GodBaseAdapter<AddrCityData>(R.layout.item_addr_button) {
                @Override
                public void onBind(GodViewHolder holder, int position, AddrCityData data) {
                    holder.setText(R.id.text, data.getName());
                }

                @Override
                public void OnItemClickListener(View view, int position, AddrCityData data) {
                    super.OnItemClickListener(view, position, data);
                    returnCityname(data.getName());
                }
            };
            // Data is set after construction because this adapter was built without a list.
            nearadapter.setDatas(searchData.getCitys());
            recyclerViewNear.setAdapter(nearadapter);
        }

        RecyclerView recyclerViewHot = (RecyclerView) nearbyLately.findViewById(R.id.recyclerviewHot);
        final ArrayList<String> hotdatas = new ArrayList<>();
        // The hot city names are compared by exact string equality in returnCityname, so each must
        // match a name in the bundle data for a tap to close the page.
        hotdatas.add("上海市");
        hotdatas.add("北京市");
        hotdatas.add("广州市");
        hotdatas.add("深圳市");
        hotdatas.add("武汉市");
        hotdatas.add("天津市");
        hotdatas.add("西安市");
        hotdatas.add("南京市");
        hotdatas.add("杭州市");
        recyclerViewHot.setLayoutManager(new FullStaggeredGridLayoutManager(3, 1));
        GodBaseAdapter<String> hotadapter = new GodBaseAdapter<String>(R.layout.item_addr_button, hotdatas) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {
                holder.setText(R.id.text, data);
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                super.OnItemClickListener(view, position, data);
                returnCityname(data);
            }
        };
        recyclerViewHot.setAdapter(hotadapter);

        // Attaches the header to the main city list, which shifts list rows down by one; the side
        // bar scroll accounts for this.
        adapter.setHeaderView(nearbyLately);

    }


    /**
     * Rebuilds constantlist in original order from finalconstantlist. An entry is kept if its name
     * contains the raw text, or its full or short pinyin contains the lower-cased text. For
     * example, "BJ" becomes "bj" and matches the short pinyin of 北京市, and "jing" matches its full
     * pinyin.
     */
    public void search() {


        constantlist.clear();

        for (int i = 0; i < finalconstantlist.size(); i++) {
            //如果是true 那么就往默认列表加入该数据，false那么不加

            boolean isSearch = false;
            Log.e("ZCHB", finalconstantlist.get(i).getName() + " " + text);

            //按名称、全拼或简拼匹配当前的text
            if (finalconstantlist.get(i).getName().indexOf(text) > -1) {
                //加入列表
                isSearch = true;
            } else if (finalconstantlist.get(i).getQuanpin().indexOf(text.toLowerCase()) > -1) {
                //加入列表
                isSearch = true;
            } else if (finalconstantlist.get(i).getShoupin().indexOf(text.toLowerCase()) > -1) {
                //加入列表
                isSearch = true;
            }
            if (isSearch) {
                constantlist.add(finalconstantlist.get(i));
            }

        }
        // The adapter shares constantlist, so notifying after the refill is all that is needed to
        // redraw.
        adapter.notifyDataSetChanged();

    }

    /**
     * Scans every province's cities in the bundle data. A city matches when its own name or its
     * province's name equals the given name, so a province name selects that province's first city
     * (j = 0). A province with no cities never matches. With no match, nothing is saved and the
     * page stays open.
     */
    public void returnCityname(final String name) {
        ArrayList<AddrProvinceData> response = (ArrayList<AddrProvinceData>) bundleData.getSerializable("addr");
        for (int i = 0; i < response.size(); i++) {
            List<AddrCityData> city = response.get(i).getCity();
            for (int j = 0; j < city.size(); j++) {
                if (city.get(j).getName().equals(name) || response.get(i).getName().equals(name)) {
                    boolean isSave = false;
                    // Duplicate check by name only; an already recorded name is not added again.
                    if (searchData.getCitys() != null) {
                        for (int z = 0; z < searchData.getCitys().size(); z++) {
                            if (name
                                    .equals(searchData.getCitys().get(z).getName())) {
                                isSave = true;
                            }
                        }
                    }
                    if (!isSave) {
                        // Copies id, area and pid from the matched city, then overwrites the name
                        // with the tapped name. A province match therefore stores the province
                        // name with the first city's id.
                        AddrCityData recentCity = new AddrCityData();
                        recentCity.setName(city.get(j).getName());
                        recentCity.setId(city.get(j).getId());
                        recentCity.setArea(city.get(j).getArea());
                        recentCity.setPid(city.get(j).getPid());
                        recentCity.setName(name);
                        List<AddrCityData> recentCities = searchData.getCitys();
                        // A cache that never held cities returns null here, so a new list is
                        // started.
                        if (recentCities == null) {
                            recentCities = new ArrayList<>();
                        }
                        recentCities.add(recentCity);
                        searchData.setCitys(recentCities);
                        // Saves the whole model at once so the recent section lists this city the
                        // next time the page opens.
                        searchDataCache.doSave(searchData);
                    }
                    // Returns the tapped name together with the matched city's id.
                    finishPage(name, city.get(j).getId());
                    break;
                }
            }
        }
    }

    @Override
    public void OnClickListener(View view) {

    }

    /**
     * 初始化城市列表的数据
     */
    public void initAddrData(ArrayList<AddrProvinceData> response) {

        // Chinese-locale collator, so names are ordered by Chinese sort rules rather than by raw
        // character values.
        Collator cmp = Collator.getInstance(Locale.CHINESE);

        List<String> list = new ArrayList<String>();//城市名列表

        //收集所有城市名
        for (int i = 0; i < response.size(); i++) {
            List<AddrCityData> city = response.get(i).getCity();
            for (int j = 0; j < city.size(); j++) {
                // Only city names go into the list; province names appear only through
                // returnCityname's province match.
                list.add(city.get(j).getName());
            }
        }

        Collections.sort(list, cmp);//按中文顺序排列
        for (int i = 0; i < list.size(); i++) {
            // For each sorted name, the index is the upper-cased first letter of its short pinyin,
            // so 北京市 gives "bjs" and index "B". The Contact receives index, name, short pinyin and
            // toneless full pinyin with no separator ("beijingshi"). A name that throws
            // PinyinException is left out of the list.
            try {


                //index 获取汉字拼音的第一个大写的字母
                //list.get(i) 获取改集合的第i个元素
                String index = PinyinHelper.getShortPinyin(list.get(i)).toUpperCase().substring(0, 1);

                //声明一个contact对象
                //会转换三种类型的拼音
                //全拼，简拼，还有索引
                Contact contact = new Contact(index, list.get(i), PinyinHelper.getShortPinyin(list.get(i)), PinyinHelper.convertToPinyinString(list.get(i), "", PinyinFormat.WITHOUT_TONE));

                //数据加入集合
                constantlist.add(contact);
            } catch (PinyinException e) {
                //打印异常栈
                e.printStackTrace();
            }
        }

        // Runs only after constantlist is filled, because initAddr copies it into
        // finalconstantlist.
        initAddr();

    }

    /**
     * Puts the name under "cityname" and the id under "citycode" in bundleData, attaches them to
     * mIntent, and sets result code 10 before closing. It also stores the name in the static
     * Constant.CITY_NAME.
     */
    public void finishPage(String city, String code) {
        bundleData.putString("cityname", city);
        bundleData.putString("citycode", code);
        mIntent.putExtras(bundleData);
        setResult(10, mIntent);
        finish();
        Constant.CITY_NAME = city;//保存用户所选择的城市
    }
}
