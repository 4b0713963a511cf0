/*
 * Shows a list of monthly payment plan entries. The entries come from the "plan" list in
 * bundleData when it is there; otherwise they are requested from the server with the product, the
 * period and the amount from bundleData. A "status" key switches both the header and each row into
 * a detail mode that shows a status column instead of the period number and uses other text
 * colors. init picks the source, and both paths end in initComment, which binds the rows from
 * datas.
 */
package com.albenia.activity.activitys.month;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.MonthPayData;
import com.albenia.activity.bean.MonthPayPlanData;

import java.util.ArrayList;
import java.util.Map;

public class MonthlyPayListActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    private RecyclerView rvContacts;
    private GodBaseAdapter<MonthPayPlanData> adapter;
    private ArrayList<MonthPayPlanData> datas;
    private WaveSideBar sideBar;
    private String text="";

    @Override
    protected void init() {
        setTitle("月供代缴");
        // When "status" is present, the title is replaced and the header shows the status column
        // instead of the number column.
        if(bundleData.containsKey("status")){
            setVisibility(R.id.status,View.VISIBLE);
            setVisibility(R.id.number,View.GONE);
            setTitle("代缴明细");
        }
        if(bundleData.containsKey("plan")){
            // A plan list passed in is shown as it is, with no request.
            datas=(ArrayList<MonthPayPlanData>)bundleData.getSerializable("plan");
            initComment();
        }else{
            loadData();
        }
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_pay_list;
    }

    @Override
    public void OnClickListener(View view) {

    }

    public void initComment(){
        // Row colors are set several times, and the last call wins, so the order matters. Example:
        // an overdue non-income row outside status mode gets a red price and a middle type color,
        // then high number and date colors. A row with any status other than pending or overdue is
        // shown as paid, and all its texts end in the middle color.
        adapter=new GodBaseAdapter<MonthPayPlanData>(R.layout.item_month_plan,datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, MonthPayPlanData data) {
                holder.setText(R.id.number,data.getPeriod());
                // This first price color is overwritten in both branches below.
                if(data.getPlan_type().equals("income")){
                    holder.setTextColor(R.id.price,getResources().getColor(R.color.info));
                }else{
                    holder.setTextColor(R.id.price,getResources().getColor(R.color.textred));
                }
                if(bundleData.containsKey("status")){
                    holder.setVisibility(R.id.status,View.VISIBLE);
                    holder.setVisibility(R.id.number,View.GONE);
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.date,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.price,getResources().getColor(R.color.texthigh));
                }else{
                    holder.setVisibility(R.id.status,View.GONE);
                    holder.setVisibility(R.id.number,View.VISIBLE);
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.date,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.price,getResources().getColor(R.color.textred));
                    if(data.getPlan_type().equals("income")){
                        holder.setTextColor(R.id.price,getResources().getColor(R.color.info));
                    }
                }
                if(data.getPlan_type().equals("income")){
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.style));
                }else{
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.textmiddle));
                    if(bundleData.containsKey("status")){
                        holder.setTextColor(R.id.type,getResources().getColor(R.color.texthigh));
                    }
                }
                holder.setText(R.id.type,data.getWithholding());
                holder.setText(R.id.date, data.getBill_date());
                // The amount always gets a plus sign, whatever the plan type.
                holder.setText(R.id.price,"+"+data.getPeriod_money());
                String status=data.getStatus();
                // Statuses are matched exactly; any value other than pending or overdue falls
                // through to the paid branch.
                if(status.equals("pending")){
                    //待还
                    holder.setText(R.id.status,"待还");
                    holder.setTextColor(R.id.number,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.date,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.status,getResources().getColor(R.color.textred));
                }else if(status.equals("overdue")){
                    //逾期
                    holder.setText(R.id.status,"逾期");
                    holder.setTextColor(R.id.number,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.date,getResources().getColor(R.color.texthigh));
                    holder.setTextColor(R.id.status,getResources().getColor(R.color.texthigh));
                }else{
                    //已还
                    holder.setText(R.id.status,"已还");
                    holder.setTextColor(R.id.number,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.type,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.date,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.price,getResources().getColor(R.color.textmiddle));
                    holder.setTextColor(R.id.status,getResources().getColor(R.color.textmiddle));

                }

            }

            @Override
            public void OnItemClickListener(View view, int position, MonthPayPlanData data) {

            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts act=plan with product_id, the int period as text and the bundle "money" as
     * period_money. On success the response's plan list becomes datas and the list is built; on
     * failure only the progress indicator is closed and no list appears.
     */
    public void loadData(){
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("act","plan");
        map.put("product_id",bundleData.getString("product_id"));
        map.put("period",bundleData.getInt("period")+"");
        map.put("period_money",bundleData.getString("money"));
        OkHttpUtils.post().url(HttpUrl.MONTH_PAY_URL).params(map).build()
                .execute(new HttpObjectCallback<MonthPayData>(getContext()){
                    @Override
                    public void onSuccess(MonthPayData object, String msg) {
                        dismissProgress();
                        datas=object.getPlan();
                        initComment();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

}
