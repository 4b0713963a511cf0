/*
 * Shows one renovation-fund application: its address, its progress steps and six groups of
 * uploaded images. init sets the title, wires the submit button and calls loadData. loadData posts
 * the id and schedule_sataus from bundleData, and its success callback builds the step list, the
 * address texts and the image grids. schedule_sataus is copied from the bundle before the request
 * is sent, and both the step row colours and the submit handler read it. The success callback also
 * stores the contract url and page title in bundleData, ready for the submit click that opens
 * WebActivity.
 */
package com.albenia.activity.activitys.fit;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.albenia.activity.R;
import com.albenia.activity.bean.FitApplyData;
import com.albenia.activity.bean.FitScheduleData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 待审核
 */

public class FitPendingActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    /**
     * Step-list adapter; it is replaced with a new instance each time initItem(ArrayList) runs.
     */
    protected GodBaseAdapter adapter;
    String status;
    /**
     * Copy of the bundle's schedule_sataus. "2" makes submit a reapply button, and "0" or "1" turn
     * completed step titles green.
     */
    private String schedule_sataus;

    @Override
    protected void init() {
        setTitle("装修金申请详情");
        setOnClickListener(this, R.id.sumbit);
        loadData();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_fit_pending;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            // Status "2" matches the 重新申请 label set in loadData: the click returns to
            // FitStepActivity, sets the shared Constant.FINISH flag and closes this screen. Any
            // other status opens WebActivity, which finds in bundleData the url and title only
            // once loadData has succeeded.
            if (schedule_sataus.equals("2")) {
                skipActivity(FitStepActivity.class);
                Constant.FINISH = true;
                finish();
            } else {
                //进入电子合同
                skipActivity(WebActivity.class);
            }
        }
    }

    /**
     * Builds the vertical step timeline on rv1. dataList is captured so each bind can tell whether
     * its row is the last one.
     */
    private void initItem(final ArrayList<FitScheduleData> dataList) {
        adapter = new GodBaseAdapter<FitScheduleData>(R.layout.item_fit_pending, dataList) {

            @Override
            public void onBind(GodViewHolder holder, int position, FitScheduleData data) {
                holder.setText(R.id.title, data.getTitle());
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.getView(R.id.linexx).getLayoutParams();
                // The inflated margins and height are kept on the view, so a reused row starts
                // from them before its own position is applied.
                View line = holder.getView(R.id.linexx);
                if (line.getTag() == null) {
                    line.setTag(new int[]{linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, linearParams.bottomMargin, linearParams.height});
                }
                int[] original = (int[]) line.getTag();
                linearParams.setMargins(original[0], original[1], original[2], original[3]);
                linearParams.height = original[4];
                // Example with 4 steps: row 0 gets a top margin of 30 and row 3 a height of 50
                // (raw pixels), while rows 1 and 2 keep the inflated values restored above. With a
                // single step, only the position 0 branch applies because of the else-if.
                if (position == 0) {
                    linearParams.setMargins(0, 30, 0, 0);
                    ((LinearLayout) holder.getView(R.id.linexx)).setLayoutParams(linearParams);
                } else if (position == dataList.size() - 1) {
                    linearParams.height = 50;
                    ((LinearLayout) holder.getView(R.id.linexx)).setLayoutParams(linearParams);
                }
                // Applied for every row, so middle rows also get their restored params back after
                // reuse.
                line.setLayoutParams(linearParams);

                holder.setText(R.id.date, data.getDate());
                // A step with status "1" is done. Its title is green while the schedule status is
                // "0" or "1" and uses the style colour otherwise, and it gets the checked icon.
                // Other steps get textmiddle and the unchecked icon. Both branches set the colour
                // and the icon, so a reused row never keeps its previous look.
                if (data.getSataus().equals("1")) {
                    if (schedule_sataus.equals("0") || schedule_sataus.equals("1")) {
                        holder.setTextColor(R.id.title, Color.parseColor("#009244"));
                    } else {
                        holder.setTextColor(R.id.title, getResources().getColor(R.color.style));
                    }
                    holder.setImageResource(R.id.img, R.mipmap.fit_pend_true);
                } else {
                    holder.setTextColor(R.id.title, getResources().getColor(R.color.textmiddle));
                    holder.setImageResource(R.id.img, R.mipmap.fit_pend_false);
                }
            }

            @Override
            public void OnItemClickListener(View v, int pos, FitScheduleData data) {
                super.OnItemClickListener(v, pos, data);
            }
        };
        // setRecyclerViewLayoutManager comes from the base activity and returns rv1 with a
        // vertical LinearLayoutManager attached.
        RecyclerView rv = setRecyclerViewLayoutManager(R.id.rv1, new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /**
     * The progress shown here is dismissed in both onSuccess and onFail.
     */
    public void loadData() {
        showProgress();
        Map<String, String> mapsimple = new HttpMap(getContext());
        mapsimple.put("id", bundleData.getString("id"));
        mapsimple.put("schedule_sataus", bundleData.getString("schedule_sataus"));
        // Stored before the request so the value is already set when the response binds the step
        // rows.
        schedule_sataus = bundleData.getString("schedule_sataus");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpUrl.FIT_APPLY_DETAILS_URL);
        postFormBuilder.params(mapsimple).build().execute(new HttpObjectCallback<FitApplyData>(getContext()) {
            @Override
            public void onSuccess(FitApplyData object, String msg) {
                dismissProgress();
                // The cast requires getSchedule to return an ArrayList instance.
                initItem((ArrayList<FitScheduleData>) object.getSchedule());
                // Province, city and area names are joined with no separator.
                setText(R.id.area, object.getProvince_name() + object.getCity_name() + object.getArea_name());
                setText(R.id.address, object.getAddress());
                setText(R.id.phone, object.getMobile());
                status = object.getStatus();
                if (schedule_sataus.equals("2")) {
                    setText(R.id.sumbit, "重新申请");
                }
                // Each of the six fields is a comma-separated url string that becomes one
                // five-column image grid.
                initItem(R.id.rv2, object.getDecoration_contract());
                initItem(R.id.rv3, object.getReference());
                initItem(R.id.rv4, object.getId_card());
                initItem(R.id.rv5, object.getLoan_contract());
                initItem(R.id.rv6, object.getCredit());
                initItem(R.id.rv7, object.getBank_statement());
                // These entries wait in bundleData for the submit click that opens WebActivity.
                bundleData.putString("url", object.getContract_url());
                bundleData.putString("title", "贷款电子协议");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure only the message is shown, so the lists stay empty.
                ToastUtils.showToast(FitPendingActivity.this.getContext(), errMsg);
                dismissProgress();
            }
        });
    }

    /**
     * Splits url on commas into one ImageData per piece. "a.jpg,b.jpg" gives two cells, "a,,b"
     * gives three with an empty middle one, and "" gives one cell with an empty url, because
     * String.split drops only trailing empty strings.
     */
    private void initItem(int rvid, String url) {
        final ArrayList<ImageData> list = new ArrayList<>();
        String[] url1 = url.split(",");
        for (int i = 0; i < url1.length; i++) {
            ImageData data = new ImageData();
            data.setImgurl(url1[i]);
            list.add(data);
        }
        RecyclerView rv = (RecyclerView) findViewById(rvid);

        GodBaseAdapter<ImageData> adapter = new GodBaseAdapter<ImageData>(R.layout.item_add_image, list) {
            @Override
            public void onBind(GodViewHolder holder, int position, ImageData data) {
                Glide.with(FitPendingActivity.this.getContext())
                        .load(data.getImgurl())
                        .into((ImageView) holder.getView(R.id.image));
                Log.e("ZCHB", data.getImgurl());
            }

            @Override
            public void OnItemClickListener(View v, int pos, ImageData data) {
                super.OnItemClickListener(v, pos, data);
                // Passes the tapped index and the whole captured list so the pager can open on the
                // tapped image.
                bundleData.putInt("pageNum", pos);
                bundleData.putSerializable("images", list);
                skipActivity(ImagePageActivity.class);
            }
        };
        // Five images per row.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setAdapter(adapter);
    }
}
