/*
 * Shows a recharge screen in one of four modes, chosen through Type before init runs: phone bill,
 * two kinds of fuel card, or mobile data. init binds the views and starts a chain of requests. The
 * amount list loads first (for data mode, the package list keyed by the phone number), then the
 * subsidy plan list, and each fills a RecyclerView. Those adapters write the chosen price, count,
 * rate and ids into shared fields. initAmount rebuilds the shown total from those fields after
 * each selection, and createRechargeOrder posts them and passes the returned trade number to
 * PayUtil. The contact picker and the phone text watcher refresh the number and its region lookup,
 * and in data mode they also reload the package list.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.RechargeData;
import com.briravo.okhttputils.utils.bean.RechargeFlowData;
import com.briravo.okhttputils.utils.bean.RechargeFlowItemData;
import com.briravo.okhttputils.utils.bean.RechargeOrderData;
import com.briravo.okhttputils.utils.bean.RechargeSubisidyData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值内容界面
 */
public class RechargeFragment extends BaseFragment {
    /**
     * Mode values held in nowType; 1 to 3 are sent unchanged as typeid by loadRechargeListData,
     * while createRechargeOrder maps them to its own typeid codes.
     */
    public static final int RECHARGE_BILL = 1;  //充值话费
    public static final int RECHARGE_SINOPEC = 2;   //中石化加油
    public static final int RECHARGE_PETROLEUM = 3;     //中国石油加油
    public static final int RECHARGE_FLOW = 4;      //充值流量
    /**
     * Defaults to phone bill; init reads it to choose the list request and the visible input, so
     * Type must be called before init.
     */
    public int nowType = 1;
    /**
     * Request code for the contact picker, checked again in onActivityResult.
     */
    private static final int REQUEST_CONTACT = 0;
    private GodBaseAdapter amonutAdapter, subsidyAdapter;
    private EditText phone, oilcard; //充值号码
    private View phoneview, oilview;
    private TextView phoneInfo, subisidyInfo, price; //归属地信息  副业补贴内容  价格总价
    private RecyclerView amount, subsidy; //充值金额   副业补贴
    /**
     * Adapter position to item root view, filled as items are bound and used by clicks to clear
     * the old highlight; a new map is made on every list load.
     */
    private Map<Integer, View> amountMap; //充值金额点击事件Map
    private Map<Integer, View> subsidyMap; //副业补贴点击事件Map
    /**
     * money is the chosen unit price and num the count from the chosen subsidy plan; a value of 0
     * in either means nothing is picked yet, which lets the first bound item of each list select
     * itself.
     */
    private float money, num, brate, frate;
    private String pid, flow, cardnum, subisidy, allmoney, planid;
    private User user;

    /**
     * Only stores the mode; it has no effect once init has already run.
     */
    public void Type(int choose) {
        this.nowType = choose;
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_content;
    }

    @Override
    public void init() {
        // Looks up the views and wires the click handlers, prefills the number, starts the data
        // load, then shows the input section that fits the mode.
        phone = (EditText) mView.findViewById(R.id.phone);
        phoneInfo = (TextView) mView.findViewById(R.id.phoneInfo);
        price = (TextView) mView.findViewById(R.id.price);
        subisidyInfo = (TextView) mView.findViewById(R.id.subisidyInfo);
        phoneview = (View) mView.findViewById(R.id.phoneview);
        oilview = (View) mView.findViewById(R.id.oilview);
        oilcard = (EditText) mView.findViewById(R.id.oilcard);
        amount = (RecyclerView) mView.findViewById(R.id.amount);
        subsidy = (RecyclerView) mView.findViewById(R.id.subsiby);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.phone_people).setOnClickListener(this);
        mView.findViewById(R.id.agreement).setOnClickListener(this);
        // Zero both so that position 0 of each adapter is taken as the default choice on first
        // bind.
        money = 0;
        num = 0;
        // Kept so createRechargeOrder can write the fuel card numbers back onto this object and
        // commit it.
        user = CommonUtil.getUser();
        initPhoneChange();
        // Closed by the subsidy list callbacks, by the amount list failure, or by the phone region
        // lookup, whichever runs.
        showProgress();
        // initPhoneChange has just put the account phone into the field, which the data package
        // request reads, so the two calls must stay in this order.
        if (nowType == RECHARGE_FLOW) {//如果是流量充值
            loadRechargeFlowListData();
        } else {
            loadRechargeListData();
        }
        switch (nowType) {
            case RECHARGE_BILL://话费充值
                phoneview.setVisibility(View.VISIBLE);
                break;
            case RECHARGE_SINOPEC://中石化加油
                oilview.setVisibility(View.VISIBLE);
                // Prefills the card number saved by an earlier order of this fuel type.
                oilcard.setText(user.getOilcard1());
                break;
            case RECHARGE_PETROLEUM://中国石油加油
                // Only this fuel type swaps the hint; RECHARGE_SINOPEC keeps the hint from the
                // layout.
                oilcard.setHint("请输入16位中国石油加油卡号");
                oilview.setVisibility(View.VISIBLE);
                oilcard.setText(user.getOilcard2());
                break;
            case RECHARGE_FLOW://流量充值
                phoneview.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id selects the action.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.sumbit) {//提交
            createRechargeOrder();
        } else if (id == R.id.phone_people) {//本机联系人
            // Without READ_CONTACTS this tap only asks for the permission and does not open the
            // picker.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //请求权限，传入上下文、权限数组、请求码
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                // Opens the system contact picker; the chosen contact URI comes back through
                // onActivityResult with REQUEST_CONTACT.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACT);
            }
        } else if (id == R.id.agreement) {
            // bundleData holds the arguments that skip hands to WebActivity, which here are a
            // title and a page address.
            bundleData.putString("title", "金穗充值平台服务协议");
            bundleData.putString("url", "http://www.recharge-demo.example/index.php/Api/Article/detail/article_id/34");
            skip(WebActivity.class);
        }
    }

    /**
     * 手机号码变化
     */
    public void initPhoneChange() {
        // Only the two phone-number modes use this field. The text is set before the watcher is
        // added, so the prefill does not start a second region lookup or a second package load.
        if (nowType == RECHARGE_FLOW || nowType == RECHARGE_BILL) {
            loadPhoneAttribution(CommonUtil.getUser().getPhone());
            phone.setText(CommonUtil.getUser().getPhone());
            phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the length is checked: any 11 characters start a region lookup, and
                    // other lengths show a prompt without a request. In data mode the package list
                    // reloads too, which resets money and num.
                    if (phone.getText().length() != 11) {
                        phoneInfo.setText("请输入正确的手机号码");
                    } else {
                        loadPhoneAttribution(phone.getText().toString());
                        if (nowType == RECHARGE_FLOW) {
                            loadRechargeFlowListData();
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    public void initAmount() {
        // Recomputes the total from the shared fields; called after any amount or subsidy
        // selection.
        subisidyInfo.setText(subisidy);
        // Pattern ".00" keeps two decimals with no forced leading digit, so 105 becomes "105.00"
        // and 0.5 becomes ".50".
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        // Total is money * num * (1 + frate): money 50, num 2, frate 0.05 gives 100 + 5 = 105.
        float aFloat = (money * num) + (money * num * frate);
        // allmoney is the string later passed to PayUtil as the amount to pay.
        allmoney = decimalFormat.format(aFloat);
        price.setText(allmoney + "元");
    }

    /**
     * 初始化金额数据
     */
    public void initAmountData(final ArrayList<RechargeData> datas) {
        // Builds the three-column grid for the preset amounts of the bill and fuel modes.
        amountMap = new HashMap<>();
        amount.setLayoutManager(new FullStaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        amonutAdapter = new GodBaseAdapter<RechargeData>(R.layout.item_amount, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, RechargeData data) {
                holder.setText(R.id.priceRecharge, data.getAmount());
                // Position 0 highlights itself and sets money only while money is still 0; after
                // the user picks an amount, rebinding position 0 leaves the choice alone.
                if (position == 0 && money == 0) {
                    holder.getView(R.id.view).setBackgroundResource(R.drawable.bg_style_round);
                    money = datas.get(position).getMoney();
                    ((TextView) holder.getView(R.id.priceRecharge)).setTextColor(mView.getResources().getColor(R.color.white));
                }
                // Keeps the first view bound at each position so clicks can restyle it.
                if (amountMap.get(position) == null) {
                    amountMap.put(position, (View) holder.getView(R.id.view));
                }
            }

            @Override
            public void OnItemClickListener(View views, int position, RechargeData data) {
                super.OnItemClickListener(views, position, data);
                // Clears every item's highlight through amountMap, which needs an entry for each
                // position, as holds once every item has been bound.
                for (int i = 0; i < datas.size(); i++) {
                    View view = amountMap.get(i);
                    view.setBackgroundResource(R.drawable.bg_white_round_style_line);
                    ((TextView) amountMap.get(i).findViewById(R.id.priceRecharge)).setTextColor(mView.getResources().getColor(R.color.style));
                }
                // Sets the price and recomputes the total, then highlights the clicked item.
                money = datas.get(position).getMoney();
                initAmount();
                View view = amountMap.get(position);
                view.setBackgroundResource(R.drawable.bg_style_round);
                ((TextView) view.findViewById(R.id.priceRecharge)).setTextColor(view.getResources().getColor(R.color.white));
            }
        };
        amount.setAdapter(amonutAdapter);
    }

    /**
     * 初始化金额数据
     */
    public void initAmountFlowData(final ArrayList<RechargeFlowItemData> datas) {
        // Same grid as initAmountData, but for data packages, which show a size label and a price
        // text.
        amountMap = new HashMap<>();
        amount.setLayoutManager(new FullStaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        amonutAdapter = new GodBaseAdapter<RechargeFlowItemData>(R.layout.item_amount_flow, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, RechargeFlowItemData data) {
                holder.setText(R.id.priceRecharge, data.getP());
                holder.setText(R.id.info, data.getInprice());
                if (position == 0 && money == 0) {
                    holder.getView(R.id.view).setBackgroundResource(R.drawable.bg_style_round);
                    ((TextView) holder.getView(R.id.priceRecharge)).setTextColor(mView.getResources().getColor(R.color.white));
                    ((TextView) holder.getView(R.id.info)).setTextColor(mView.getResources().getColor(R.color.white));
                    // The price comes from text such as "3.00元": stripping 元 leaves "3.00", which
                    // parses to 3.0.
                    money = Float.parseFloat(datas.get(position).getInprice().replace("元", ""));
                    // pid and flow are the package id and size that createRechargeOrder sends.
                    pid = datas.get(position).getId();
                    flow = datas.get(position).getV();
                }
                if (amountMap.get(position) == null) {
                    amountMap.put(position, (View) holder.getView(R.id.view));
                }
            }

            @Override
            public void OnItemClickListener(View views, int position, RechargeFlowItemData data) {
                super.OnItemClickListener(views, position, data);
                // Resets both text colours of every item before highlighting the clicked one.
                for (int i = 0; i < datas.size(); i++) {
                    View view = amountMap.get(i);
                    view.setBackgroundResource(R.drawable.bg_white_round_style_line);
                    ((TextView) amountMap.get(i).findViewById(R.id.priceRecharge)).setTextColor(mView.getResources().getColor(R.color.style));
                    ((TextView) amountMap.get(i).findViewById(R.id.info)).setTextColor(mView.getResources().getColor(R.color.textmiddle));
                }
                View view = amountMap.get(position);
                view.setBackgroundResource(R.drawable.bg_style_round);
                ((TextView) view.findViewById(R.id.priceRecharge)).setTextColor(view.getResources().getColor(R.color.white));
                ((TextView) view.findViewById(R.id.info)).setTextColor(view.getResources().getColor(R.color.white));
                money = Float.parseFloat(datas.get(position).getInprice().replace("元", ""));
                pid = datas.get(position).getId();
                flow = datas.get(position).getV();
                // Runs after pid and flow are updated, so the total and the ids sent with the
                // order match the clicked package.
                initAmount();
            }
        };
        amount.setAdapter(amonutAdapter);
    }

    /**
     * 初始化副业补贴数据
     */
    public void initSubsidyData(final ArrayList<RechargeSubisidyData> datas) {
        // Vertical list of subsidy plans, each with a check icon kept in subsidyMap by position.
        subsidyMap = new HashMap<>();
        subsidy.setLayoutManager(new LinearLayoutManager(getActivity()));
        subsidyAdapter = new GodBaseAdapter<RechargeSubisidyData>(R.layout.item_subsidy, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, RechargeSubisidyData data) {
                holder.setText(R.id.tv1, data.getCishu());
                holder.setText(R.id.tv2, data.getFuwu());
                holder.setText(R.id.tv3, data.getButie());
                // The first plan selects itself while num is still 0. It copies the plan's count,
                // rates, title and id, then updates the total.
                if (position == 0 && num == 0) {
                    ((ImageView) holder.getView(R.id.icon)).setImageResource(R.mipmap.check_true);
                    frate = datas.get(position).getFrate();
                    num = datas.get(position).getNum();
                    brate = datas.get(position).getBrate();
                    subisidy = datas.get(position).getTitle();
                    planid = datas.get(position).getPlanid();
                    initAmount();
                }
                if (subsidyMap.get(position) == null) {
                    subsidyMap.put(position, (ImageView) holder.getView(R.id.icon));
                }
            }

            @Override
            public void OnItemClickListener(View views, int position, RechargeSubisidyData data) {
                super.OnItemClickListener(views, position, data);
                // Unchecks every icon, then checks the clicked one and copies only that plan's
                // values.
                for (int i = 0; i < datas.size(); i++) {
                    ((ImageView) subsidyMap.get(i)).setImageResource(R.mipmap.check_false);
                    if (i == position) {
                        ((ImageView) subsidyMap.get(i)).setImageResource(R.mipmap.check_true);
                        frate = datas.get(i).getFrate();
                        num = datas.get(i).getNum();
                        brate = datas.get(i).getBrate();
                        subisidy = datas.get(i).getTitle();
                        planid = datas.get(i).getPlanid();
                        initAmount();
                    }
                }
            }
        };
        subsidy.setAdapter(subsidyAdapter);
    }

    /**
     * --------------------------------------请求网络数据---------------------------------------
     */
    /**
     * 请求充值金额列表数据
     */
    public void loadRechargeListData() {
        // Sends nowType as typeid, so the second fuel mode asks for type 3. On success the subsidy
        // request follows and closes the progress dialog; on failure it is closed here.
        Map<String, String> map = new HttpMap(getActivity());
        map.put("typeid", nowType + "");
        OkHttpUtils.post()
                .url(HttpUrl.RECHARGE_AMOUNT_LIST_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<RechargeData>(getContext()) {
                    @Override
                    public void onSuccess(List<RechargeData> response, String msg) {
                        initAmountData((ArrayList<RechargeData>) response);
                        loadRechargeSubisidyListData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * 请求充值流量金额列表数据
     */
    public void loadRechargeFlowListData() {
        Map<String, String> map = new HttpMap(getActivity());
        // Packages depend on the number currently typed, so this runs again whenever the number
        // changes in data mode.
        map.put("mobile", phone.getText().toString());
        OkHttpUtils.post()
                .url(HttpUrl.RECHARGE_FLOW_AMOUNT_LIST_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<RechargeFlowData>(getContext()) {
                    @Override
                    public void onSuccess(RechargeFlowData object, String msg) {
                        // Clears the old selection so the new package list and the subsidy list
                        // both select their first item again.
                        money = 0;
                        num = 0;
                        initAmountFlowData((ArrayList<RechargeFlowItemData>) object.getFlows());
                        loadRechargeSubisidyListData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 创建充值类型订单
     */
    public void createRechargeOrder() {
        // Posts the current selection. num and money go as float text, so 2 and 50 are sent as
        // "2.0" and "50.0".
        Map<String, String> map = new HttpMap(getContext());
        map.put("cishu", num + "");
        map.put("money", money + "");// 充值售价
        map.put("userid", CommonUtil.getUser().getUser_id());
        map.put("pid", pid);// 流量产品ID
        map.put("flow", flow);// 流量
        map.put("planid", planid);// 方案ID
        // Order typeid differs from nowType: bill (1) sends "2", data (4) sends "3", and both fuel
        // modes send "1" with type 1 or 2.
        if (nowType == RECHARGE_BILL) {
            map.put("typeid", "2");// 充值类型：1加油充值  2话费充值 3移动流量  必填
        } else if (nowType == RECHARGE_FLOW) {
            map.put("typeid", "3");// 充值类型：1加油充值  2话费充值 3移动流量  必填
        } else {
            map.put("typeid", "1");// 充值类型：1加油充值  2话费充值 3移动流量  必填
            if (nowType == RECHARGE_SINOPEC) {
                map.put("type", "1");// 加油充值类型：1中石化  2中石油
            } else {
                map.put("type", "2");// 加油充值类型：1中石化  2中石油
            }
        }
        // Integer part of the price, so 49.9 is sent as "49".
        map.put("cardnum", (int) money + "");// 充值售价（整数）
        if (nowType == RECHARGE_BILL || nowType == RECHARGE_FLOW) {
            map.put("number", phone.getText().toString());// 充值号码对象  话费、流量充值必填
        } else if (nowType == RECHARGE_SINOPEC) {
            // Saves the typed card number before the request, whatever its outcome, so init
            // prefills it next time.
            user.setOilcard1(oilcard.getText().toString());
            CommonUtil.commitUser(user);
            map.put("number", oilcard.getText().toString());// 加油卡号
        } else if (nowType == RECHARGE_PETROLEUM) {
            user.setOilcard2(oilcard.getText().toString());
            CommonUtil.commitUser(user);
            map.put("number", oilcard.getText().toString());// 加油卡号
        }
        // Both fields carry the account phone, not the number being recharged.
        map.put("username", CommonUtil.getUser().getPhone());// 加油充填必填
        map.put("tel", CommonUtil.getUser().getPhone());// 加油充填必填
        OkHttpUtils.post()
                .url(HttpUrl.RECHARGE_ORDER_CREATE_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<RechargeOrderData>(getContext()) {
                    @Override
                    public void onSuccess(final RechargeOrderData object, String msg) {
                        // The payment sheet gets the formatted total from initAmount together with
                        // the trade number and order text the server returned.
                        new PayUtil(getActivity(), allmoney) {
                            @Override
                            public void onSuccess(String info, String price) {
                                // Passes the order text, a success status and the paid price to
                                // the result screen.
                                bundleData.putString("title", object.getOrder_intro());
                                bundleData.putString("info", "");
                                bundleData.putString("status", "充值成功");
                                bundleData.putString("price", price);
                                skip(StatusPriceActivity.class);
                                // Closes the host activity after opening the result screen, so
                                // going back does not return to the finished recharge.
                                getActivity().finish();
                            }
                        }.showRechargeOil(object.getTrade_sn(), object.getOrder_intro());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 请求充值副业补贴列表
     */
    public void loadRechargeSubisidyListData() {
        // Sends only the HttpMap defaults. This is the last link of the load chain, so both
        // callbacks close the progress dialog.
        Map<String, String> map = new HttpMap(getActivity());
        OkHttpUtils.post()
                .url(HttpUrl.RECHARGE_SUBSIDY_LIST_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<RechargeSubisidyData>(getContext()) {
                    @Override
                    public void onSuccess(List<RechargeSubisidyData> object, String msg) {
                        initSubsidyData((ArrayList<RechargeSubisidyData>) object);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showToast(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * 请求手机归属地
     */
    public void loadPhoneAttribution(String phone) {
        // The parameter hides the phone field, so the number sent is the one passed in.
        Map<String, String> map = new HttpMap(getActivity());
        map.put("mobile", phone);
        OkHttpUtils.post()
                .url(HttpUrl.RECHARGE_PHONE_INFO_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // Strips double quotes from the returned text before showing it as the
                        // region.
                        phoneInfo.setText(object.replace("\"", ""));
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code 0 shows the server message in the region line; any other code shows
                        // it as a toast.
                        if (code == 0) {
                            phoneInfo.setText(msg);
                        } else {
                            showToast(msg);
                        }
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from this fragment's contact request is handled.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();//Uri  {content://com.android.contacts/contacts/13}
            ContentResolver cr = getActivity().getContentResolver();
            // Reads the picked contact, then looks up its phone rows by contact id and takes the
            // first number.
            Cursor cursor = cr.query(uri, null, null, null, null);
            while (cursor.moveToNext()) {
                //获取联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                cursor.getString(nameFieldColumnIndex);
                //获取联系人id
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //获取电话号码
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                if (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Spaces are removed, so "138 0000 0000" becomes 11 digits, and the text
                    // watcher then runs its region lookup.
                    this.phone.setText(usernumber.replace(" ", ""));
                    if (nowType == RECHARGE_FLOW) {
                        loadRechargeFlowListData();
                    }
                }
                // The per-contact cursor is closed on each pass; the outer cursor is closed after
                // the loop.
                phone.close();
            }
            cursor.close();
        }
    }


}
