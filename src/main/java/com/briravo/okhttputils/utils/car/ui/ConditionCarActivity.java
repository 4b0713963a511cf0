/*
 * Lets the user narrow cars by four single-choice groups and shows how many models match. init
 * builds four three-column grids, then sends one "condition" request. Its callback fills all four
 * lists, marks each group's first item as chosen, copies those first ids into price, level,
 * imports and stage, and asks for a count. Each later tap on a group replaces one of those four
 * ids and asks for the count again. Tapping number_tv hands the same four ids to CarListActivity.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.bean.CarScreenBean;
import com.briravo.okhttputils.utils.bean.CarScreenBean1;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpArrayCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionCarActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * One list per filter group, in the order of the groups in the "condition" response: list 1
     * holds price, 2 level, 3 imports and 4 stage.
     */
    private GodArrayList<CarScreenBean1> arrayList1 = new GodArrayList<>();
    private GodArrayList<CarScreenBean1> arrayList2 = new GodArrayList<>();
    private GodArrayList<CarScreenBean1> arrayList3 = new GodArrayList<>();
    private GodArrayList<CarScreenBean1> arrayList4 = new GodArrayList<>();

    private GodBaseAdapter adapter1, adapter2, adapter3, adapter4;
    /**
     * The selected id of each group, sent as query values; they stay empty until the first
     * "condition" response sets each one to its group's first item.
     */
    private String price = "", level = "", imports = "", stage = "";

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_conditioncar;
    }

    @Override
    protected void init() {
        setTitle("条件找车");
        // Each grid is bound to its list here, before the request whose callback fills those
        // lists.
        initRc1();
        initRc2();
        initRc3();
        initRc4();
        // number_tv shows the match count and also acts as the button that opens the result list.
        setOnClickListener(this, R.id.number_tv);

        CarHttp carHttp = new CarHttp("condition");
        http(carHttp);
    }

    /**
     * The four initRc methods differ only in list, adapter, grid id and which field a tap writes;
     * this one drives stage, the fourth group of the response.
     */
    private void initRc4() {
        adapter4 = new GodBaseAdapter<CarScreenBean1>(R.layout.item_condition, arrayList4) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarScreenBean1 data) {
                holder.setText(R.id.name_tv, data.getName());
                // The row at getOptindex() is drawn as chosen, with white text on
                // item_condition_bg2; every other row gets black text on item_condition_bg1, so a
                // reused view never keeps an old highlight.
                if (getOptindex() == position) {
                    holder.setTextColor(R.id.name_tv, Color.WHITE);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg2);
                } else {
                    holder.setTextColor(R.id.name_tv, Color.BLACK);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg1);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, CarScreenBean1 data) {
                // Stores this item's id as the stage filter and re-requests the count with the
                // other three filters unchanged.
                stage = data.getId();
                httpnumber();
            }
        };
        adapter4.setOneChoice(true);
        adapter4.setChoiceDrawableBackground(R.drawable.item_condition_bg1, R.drawable.item_condition_bg2);
        // Position 0 starts as the chosen one, which matches http: it also marks the first item
        // and copies that item's id into stage.
        adapter4.setDefaultposition(0);
        // Three columns with vertical scrolling turned off; for example, seven items lay out as
        // rows of 3, 3 and 1, and the grid itself does not scroll.
        GridLayoutManager manager4 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview4, manager4).setAdapter(adapter4);
    }

    /**
     * Same layout and highlight rules as initRc4, but for the third group of the response, written
     * to imports.
     */
    private void initRc3() {
        adapter3 = new GodBaseAdapter<CarScreenBean1>(R.layout.item_condition, arrayList3) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarScreenBean1 data) {
                holder.setText(R.id.name_tv, data.getName());
                if (getOptindex() == position) {
                    holder.setTextColor(R.id.name_tv, Color.WHITE);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg2);
                } else {
                    holder.setTextColor(R.id.name_tv, Color.BLACK);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg1);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, CarScreenBean1 data) {
                // Stores the tapped id as the imports filter, sent under the "import" key, and
                // refreshes the count.
                imports = data.getId();
                httpnumber();
            }
        };
        adapter3.setOneChoice(true);
        adapter3.setChoiceDrawableBackground(R.drawable.item_condition_bg1, R.drawable.item_condition_bg2);
        adapter3.setDefaultposition(0);
        GridLayoutManager manager3 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview3, manager3).setAdapter(adapter3);
    }

    /**
     * Same layout and highlight rules as initRc4, but for the second group of the response,
     * written to level.
     */
    private void initRc2() {
        adapter2 = new GodBaseAdapter<CarScreenBean1>(R.layout.item_condition, arrayList2) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarScreenBean1 data) {
                holder.setText(R.id.name_tv, data.getName());
                if (getOptindex() == position) {
                    holder.setTextColor(R.id.name_tv, Color.WHITE);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg2);
                } else {
                    holder.setTextColor(R.id.name_tv, Color.BLACK);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg1);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, CarScreenBean1 data) {
                // Stores the tapped id as the level filter and refreshes the count.
                level = data.getId();
                httpnumber();
            }
        };
        adapter2.setOneChoice(true);
        adapter2.setChoiceDrawableBackground(R.drawable.item_condition_bg1, R.drawable.item_condition_bg2);
        adapter2.setDefaultposition(0);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview2, manager2).setAdapter(adapter2);
    }

    /**
     * Same layout and highlight rules as initRc4, but for the first group of the response, written
     * to price.
     */
    private void initRc1() {
        adapter1 = new GodBaseAdapter<CarScreenBean1>(R.layout.item_condition, arrayList1) {
            @Override
            public void onBind(GodViewHolder holder, int position, CarScreenBean1 data) {
                holder.setText(R.id.name_tv, data.getName());
                if (getOptindex() == position) {
                    holder.setTextColor(R.id.name_tv, Color.WHITE);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg2);
                } else {
                    holder.setTextColor(R.id.name_tv, Color.BLACK);
                    holder.setBackgroundResource(R.id.name_tv, R.drawable.item_condition_bg1);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, CarScreenBean1 data) {
                // Stores the tapped id as the price filter and refreshes the count.
                price = data.getId();
                httpnumber();
            }
        };
        adapter1.setOneChoice(true);
        adapter1.setChoiceDrawableBackground(R.drawable.item_condition_bg1, R.drawable.item_condition_bg2);
        adapter1.setDefaultposition(0);
        GridLayoutManager manager1 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        setRecyclerViewLayoutManager(R.id.recyclerview1, manager1).setAdapter(adapter1);
    }

    /**
     * Loads the four filter groups in one request and seeds the whole screen from it. The response
     * must hold at least four groups, each with at least one item, because indices 0 to 3 and each
     * group's first item are read without checks.
     */
    private void http(CarHttp carHttp) {
        showProgress();
        OkHttpUtils.get().url("http://car.example/index.php").params(carHttp)
                .build()
                .execute(new GodHttpArrayCallback<CarScreenBean>() {
                    @Override
                    public void onSuccess(List<CarScreenBean> datas, String msg, String response) {
                        // For each group the items are appended, every getOneChoice entry is
                        // cleared, and then entry 0 is marked, so only the first item starts
                        // highlighted.
                        arrayList1.addAll(datas.get(0).getItems());
                        for (int i = 0; i < arrayList1.getOneChoice().size(); i++) {
                            ((GodData) arrayList1.getOneChoice().get(i)).setOpt(false);
                        }
                        ((GodData) arrayList1.getOneChoice().get(0)).setOpt(true);
                        arrayList1.notifyDataSetChanged();

                        arrayList2.addAll(datas.get(1).getItems());
                        for (int i = 0; i < arrayList2.getOneChoice().size(); i++) {
                            ((GodData) arrayList2.getOneChoice().get(i)).setOpt(false);
                        }
                        ((GodData) arrayList2.getOneChoice().get(0)).setOpt(true);
                        arrayList2.notifyDataSetChanged();

                        arrayList3.addAll(datas.get(2).getItems());
                        for (int i = 0; i < arrayList3.getOneChoice().size(); i++) {
                            ((GodData) arrayList3.getOneChoice().get(i)).setOpt(false);
                        }
                        ((GodData) arrayList3.getOneChoice().get(0)).setOpt(true);
                        arrayList3.notifyDataSetChanged();

                        arrayList4.addAll(datas.get(3).getItems());
                        for (int i = 0; i < arrayList4.getOneChoice().size(); i++) {
                            ((GodData) arrayList4.getOneChoice().get(i)).setOpt(false);
                        }
                        ((GodData) arrayList4.getOneChoice().get(0)).setOpt(true);
                        arrayList4.notifyDataSetChanged();

                        // The filter values come from the same first items that were just marked,
                        // so the first count matches what the grids show.
                        price = ((CarScreenBean1) datas.get(0).getItems().get(0)).getId();
                        level = ((CarScreenBean1) datas.get(1).getItems().get(0)).getId();
                        imports = ((CarScreenBean1) datas.get(2).getItems().get(0)).getId();
                        stage = ((CarScreenBean1) datas.get(3).getItems().get(0)).getId();

                        // The count is requested only after all four ids are set; calling it
                        // earlier would send empty values.
                        httpnumber();
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the lists stay empty and the filters stay "", so no count is
                        // requested.
                        dismissProgress();
                    }
                });
    }

    /**
     * Asks the "car" action how many models match the four current filters and writes that number
     * into number_tv.
     */
    private void httpnumber() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("level", level);
        // The query key is "import" while the field is imports; OnClickListener uses the same key,
        // so both requests name this filter alike.
        map.put("import", imports);
        map.put("price", price);
        map.put("stage", stage);
        CarHttp carHttp = new CarHttp("car", map);
        OkHttpUtils.get().url("http://car.example/index.php").params(carHttp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error leaves the earlier count text in place.
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsb = new JSONObject(response);
                            // The count is written only when status is "1", using the "totalpages"
                            // field; any other status leaves the previous text unchanged.
                            if (jsb.getString("status").equals("1")) {
                                setText(R.id.number_tv, "共找到" + jsb.getString("totalpages") + "个车型");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after both the success path and a JSONException, so a
                        // malformed body still hides the progress indicator.
                        dismissProgress();
                    }
                });
    }

    @Override
    public void OnClickListener(View view) {
        mIntent.putExtra("level", level);
        mIntent.putExtra("import", imports);
        mIntent.putExtra("price", price);
        mIntent.putExtra("stage", stage);
        mIntent.putExtra("title", "符合条件的车辆");
        skipActivity(CarListActivity.class);
    }
}
