/*
 * Builds and shows a car loan quote. setPrice turns the bare price, given in units of 10000, into
 * tax, insurance premiums, down payment, monthly payment, interest, total and loan amount, and
 * keeps each both as a double field and as a formatted string. onStart copies those strings into
 * the views, so setPrice has to run before the fragment starts. After that, the radio groups
 * switch the insurance plan, down-payment ratio or term, the three amount dialogs report their
 * choice through onCancel, and typing in mymoney_ed sets an absolute down payment. Each of these
 * reruns a plan method, an updata overload or both, reading the shared double fields and writing
 * the views directly.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.R;
import com.briravo.okhttputils.utils.car.utils.StringUtils;
import com.briravo.okhttputils.utils.ui.BaseFragment;

/**
 * 贷款Fragment
 */
public class LoanFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        DialogInterface.OnCancelListener, TextWatcher {
    private String title;

    private RadioGroup meal_group;
    /**
     * Selected insurance plan: 0 is the full plan (zongjia), 1 is jingjixian and 2 is jibenxian.
     * onCancel reads it to rerun the matching premium sum, and the default 0 matches the full-plan
     * sum that setPrice uses.
     */
    private int tag;

    private TextView nakedcar_tv;
    private TextView nakedcar_tv2;
    private TextView zongjia_tv;

    private TextView shoufukuan_tv;//首付
    private TextView zrrsx_tv;
    private TextView shoufu_tv;//首付
    private TextView purchase_tv2;

    private TextView daikuane_tv;//贷款额
    private TextView yuegong_tv;
    private TextView boli_tv;
    private TextView carbody_tv;
    private TextView insurance_tv;
    private TextView business_tv;
    private TextView qcqdx_tv;
    private TextView lixi_tv;

    private TextView must_tv2;
    private TextView clssj_tv;
    private TextView must_tv;

    private TextView sanfangtv_tv;//三方险

    private TextView wgzrx_tv;//无过责任险

    private TextView sbjmx_tv;//司乘不究免赔

    private EditText sanfanged_ed;
    private EditText mymoney_ed;

    private EditText boli_ed;
    private EditText carbody_ed;

    private TextView name_tv;//车名

    private CarBodyDialog mCarBodyDialog;//车身险额度选择

    private SanFangXianDialog mSanFangXianDialog;//三方险额度选择

    private BoliDialog mBoliDialog;//玻璃险额度选择


    private double iprice;//裸价
    private double gzs;//购置税

    private double zlssx;//车船险
    private double qcqdx;//交强
    private double boli;//玻璃
    private double zrssx;//盗抢险
    private double bjmx;//司乘不究免赔

    private double wgzrx;

    private ImageView img_view1, img_view2, img_view3, img_view4, img_view5,
            img_view6, img_view7, img_view8, img_view9;

    private ImageView[] imageViews;

    private String name;

    private double yuegong;

    private double lixi;

    private double zongjia;

    private double daikuan;

    private RadioGroup shoufu_rg;
    private RadioGroup huankuan_rg;

    /**
     * Down-payment ratio applied to iprice by setPrice and updata(). shoufu_rg sets it to 0.3,
     * 0.4, 0.5 or 0.6.
     */
    private double shoufu = 0.3;

    /**
     * Monthly-payment coefficient per unit of loan for the current term. onCheckedChanged always
     * sets it together with nianfen2, and the default pair is the 12-period one.
     */
    private double nianfen = 0.08553808;

    private double nianfen2 = 12;//期数

    /**
     * Set from SanFangXianDialog.index in onCancel. It feeds bjmx and wgzrx, and the jingjixian
     * and jibenxian sums add it directly.
     */
    private double number = 516;//购买三方险额度

    /**
     * Only the full plan (zongjia) adds this. Its default equals the literal 400 that setPrice
     * uses.
     */
    private double number2 = 400;//购买车身险额度

    /**
     * Set only from BoliDialog in onCancel, which also copies it into boli.
     */
    private double number3;//购买玻璃险额度


    /**
     * Down payment typed into mymoney_ed, capped at maxprice. It keeps its last value when the
     * field is emptied.
     */
    private double importprice;

    /**
     * 60% of iprice, so 60000 for a bare price of 100000.
     */
    private double maxprice;//录入金额最大值

    /**
     * False after a typed amount exceeded maxprice, which makes afterTextChanged remove the
     * character before the cursor.
     */
    private boolean isimport = true;

    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置

    /**
     * This and the other s-prefixed strings hold formatted copies of the matching doubles.
     * setPrice fills them and onStart shows them.
     */
    private String price;
    private String sgzs;
    private String szlssx;
    private String sqcqdx;
    private String szrssx;
    private String sboli;
    private String smust2;
    private String sinsurance;
    private String stotal;
    private String sshoufu;
    private String syuegong;
    private String slixi;
    private String szongjia;
    private String sdaikuan;
    private String sbjmx;
    private String swgzrx;

    private int index;
    private int index2;

    private int index3;

    /**
     * Looks up every view once and creates the three dialogs once, reusing them afterwards. The
     * fragment is each dialog's cancel listener, so a choice comes back through onCancel. The
     * hints set at the end are the texts shown before any dialog choice.
     */
    @Override
    protected void init() {
        nakedcar_tv = (TextView) mView.findViewById(R.id.nakedcar_tv);
        nakedcar_tv2 = (TextView) mView.findViewById(R.id.nakedcar_tv2);
        zongjia_tv = (TextView) mView.findViewById(R.id.zongjia_tv);

        shoufukuan_tv = (TextView) mView.findViewById(R.id.shoufukuan_tv);
        zrrsx_tv = (TextView) mView.findViewById(R.id.zrrsx_tv);
        shoufu_tv = (TextView) mView.findViewById(R.id.shoufu_tv);
        purchase_tv2 = (TextView) mView.findViewById(R.id.purchase_tv2);
        daikuane_tv = (TextView) mView.findViewById(R.id.daikuane_tv);
        yuegong_tv = (TextView) mView.findViewById(R.id.yuegong_tv);
        boli_tv = (TextView) mView.findViewById(R.id.boli_tv);
        carbody_tv = (TextView) mView.findViewById(R.id.carbody_tv);
        insurance_tv = (TextView) mView.findViewById(R.id.insurance_tv);
        business_tv = (TextView) mView.findViewById(R.id.business_tv);
        qcqdx_tv = (TextView) mView.findViewById(R.id.qcqdx_tv);
        lixi_tv = (TextView) mView.findViewById(R.id.lixi_tv);
        must_tv2 = (TextView) mView.findViewById(R.id.must_tv2);
        clssj_tv = (TextView) mView.findViewById(R.id.clssj_tv);
        must_tv = (TextView) mView.findViewById(R.id.must_tv);
        sanfangtv_tv = (TextView) mView.findViewById(R.id.sanfangtv_tv);
        wgzrx_tv = (TextView) mView.findViewById(R.id.wgzrx_tv);
        sbjmx_tv = (TextView) mView.findViewById(R.id.sbjmx_tv);
        sanfanged_ed= (EditText) mView.findViewById(R.id.sanfanged_ed);
        mymoney_ed = (EditText) mView.findViewById(R.id.mymoney_ed);

        boli_ed = (EditText) mView.findViewById(R.id.boli_ed);
        carbody_ed = (EditText) mView.findViewById(R.id.carbody_ed);

        name_tv = (TextView) mView.findViewById(R.id.name_tv);

        meal_group = (RadioGroup) mView.findViewById(R.id.meal_group);
        shoufu_rg = (RadioGroup) mView.findViewById(R.id.shoufu_rg);

        huankuan_rg = (RadioGroup) mView.findViewById(R.id.huankuan_rg);

        img_view1 = (ImageView) mView.findViewById(R.id.img_view1);
        img_view2 = (ImageView) mView.findViewById(R.id.img_view2);
        img_view3 = (ImageView) mView.findViewById(R.id.img_view3);
        img_view4 = (ImageView) mView.findViewById(R.id.img_view4);
        img_view5 = (ImageView) mView.findViewById(R.id.img_view5);
        img_view6 = (ImageView) mView.findViewById(R.id.img_view6);
        img_view7 = (ImageView) mView.findViewById(R.id.img_view7);
        img_view8 = (ImageView) mView.findViewById(R.id.img_view8);
        img_view9 = (ImageView) mView.findViewById(R.id.img_view9);

        imageViews = new ImageView[]{img_view1, img_view2, img_view3, img_view4, img_view5, img_view6, img_view7, img_view8, img_view9};

        mView.findViewById(R.id.sanfang_view).setOnClickListener(this);
        mView.findViewById(R.id.chexian_view).setOnClickListener(this);
        mView.findViewById(R.id.boli_view).setOnClickListener(this);

        meal_group.setOnCheckedChangeListener(this);
        shoufu_rg.setOnCheckedChangeListener(this);
        huankuan_rg.setOnCheckedChangeListener(this);

        mymoney_ed.addTextChangedListener(this);


        mSanFangXianDialog = new SanFangXianDialog(mContext);
        mCarBodyDialog = new CarBodyDialog(mContext);
        mBoliDialog = new BoliDialog(mContext);
        mSanFangXianDialog.setOnCancelListener(this);
        mCarBodyDialog.setOnCancelListener(this);
        mBoliDialog.setOnCancelListener(this);
        sanfanged_ed.setHint("保额5万");
        carbody_ed.setHint("保额2000");
        boli_ed.setHint("国产玻璃");

    }

    /**
     * Shows the strings prepared by setPrice; some, such as sinsurance and smust2, go into two
     * views each. Values recomputed later are written to the views by updata and the plan methods,
     * not here.
     */
    @Override
    public void onStart() {
        super.onStart();
        nakedcar_tv.setText(price);
        name_tv.setText(name);
        nakedcar_tv2.setText(price);
        purchase_tv2.setText(sgzs);
        clssj_tv.setText(szlssx);
        qcqdx_tv.setText(sqcqdx);
        zrrsx_tv.setText(szrssx);
        sbjmx_tv.setText(sbjmx);
        wgzrx_tv.setText(swgzrx);
        boli_tv.setText(sboli);
        must_tv2.setText(smust2);
        must_tv.setText(smust2);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);
        shoufu_tv.setText(sshoufu);
        shoufukuan_tv.setText(sshoufu);
        yuegong_tv.setText(syuegong);
        lixi_tv.setText(slixi);
        zongjia_tv.setText(szongjia);
        daikuane_tv.setText(sdaikuan);
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_loan;
    }

    public String getPrice() {
        return price;
    }

    /**
     * 设置价格
     *
     * @param price 裸车价
     */
    public void setPrice(String price, String name) {
        this.name = name;
        // "10" gives iprice 100000, which is the figure used in the examples below.
        iprice = Double.parseDouble(price) * 10000;
        this.price = StringUtils.doublePrice2FromatPriceStr(iprice);

        //购置税
        gzs = iprice / 1.17 * 0.10;
        // 100000 / 1.17 * 0.10 = 8547.008..., floored to 8547.
        gzs = Math.floor(gzs);
        sgzs = StringUtils.doublePrice2FromatPriceStr(gzs);

        //车船税 ： 零售价*1.088%+450
        zlssx = iprice * 0.01088 + 450;
        // 1088 + 450 = 1538 after flooring. qcqdx below is not floored.
        zlssx = Math.floor(zlssx);
        szlssx = StringUtils.doublePrice2FromatPriceStr(zlssx);

        //车强电险：零售价*0.32%+450
        qcqdx = iprice * 0.0032 + 450;
        // 320 + 450 = 770.
        sqcqdx = StringUtils.doublePrice2FromatPriceStr(qcqdx);

        //玻璃险：零售价*0.15%
        boli = iprice * 0.0015;
        sboli = StringUtils.doublePrice2FromatPriceStr(boli);

        //盗抢险：零售价*0.15%
        zrssx = iprice * 0.0015;
        szrssx = StringUtils.doublePrice2FromatPriceStr(zrssx);

        //司乘不究免赔：（车船险+三方险）*0.2
        bjmx = (zlssx + 516) * 0.2;
        // 516 equals the default third-party amount, so (1538 + 516) * 0.2 = 410.8. onCancel
        // recomputes this with the chosen amount.
        sbjmx = StringUtils.doublePrice2FromatPriceStr(bjmx);

        //无过责任险
        wgzrx = 103.2;
        // 103.2 is 516 * 0.2, the same value onCancel gives for third-party index 0.
        swgzrx = StringUtils.doublePrice2FromatPriceStr(wgzrx);

        //税费：1750+购置税
        must2 = 1750 + gzs;
        // 1750 + 8547 = 10297. Only setPrice sets must2.
        smust2 = StringUtils.doublePrice2FromatPriceStr(must2);

        //商业险
        insurance = zlssx + qcqdx + boli + zrssx + bjmx + wgzrx+50+400;
        // The same sum as zongjia() with the default number2 of 400: 1538 + 770 + 150 + 150 +
        // 410.8 + 103.2 + 50 + 400 = 3572.
        sinsurance = StringUtils.doublePrice2FromatPriceStr(insurance);

        //总价
        total = insurance + must2 + iprice;
        // 3572 + 10297 + 100000 = 113869.
        stotal = StringUtils.doublePrice2FromatPriceStr(total);

        //首付款：
        double shoufu = iprice * this.shoufu;
        // The local shoufu is the amount and shadows the ratio field. At ratio 0.3 it is 30000.
        sshoufu = StringUtils.doublePrice2FromatPriceStr(shoufu);

        //月供：（零售价 - 首付款）*系数
        yuegong = (iprice - shoufu) * nianfen;
        // 70000 * 0.08553808 ≈ 5987.67 for the default 12 periods.
        syuegong = StringUtils.doublePrice2FromatPriceStr(yuegong);

        //利息：（首付款+月供*期数-现金价）
        lixi = yuegong * nianfen2 + shoufu - iprice;
        // 5987.67 * 12 + 30000 - 100000 ≈ 1851.99.
        slixi = StringUtils.doublePrice2FromatPriceStr(lixi);

        //总价：（利息+商业险+税费(购置税+机动车注册员+机动车上牌费)+零售价）
        zongjia = iprice + lixi + insurance + must2;
        // 100000 + 1851.99 + 3572 + 10297 ≈ 115720.99.
        szongjia = StringUtils.doublePrice2FromatPriceStr(zongjia);

        //贷款额：（零售价-首付款）
        daikuan = iprice - shoufu;
        // 70000 here. setPrice writes no views, so these values show only when onStart runs.
        sdaikuan = StringUtils.doublePrice2FromatPriceStr(daikuan);

        //录入金额最大值
        maxprice = iprice * 0.6;
    }

    /**
     * Each dialog only opens here. Its result arrives later in onCancel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sanfang_view) {//三方险额度
            mSanFangXianDialog.show();
        }

        if (v.getId() == R.id.chexian_view) {//车身险额度
            mCarBodyDialog.show();
        }

        if (v.getId() == R.id.boli_view) {//玻璃险额度
            mBoliDialog.show();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 更新界面
     */
    public void updata() {
        //首付款：
        double shoufu = iprice * this.shoufu;
        // Repeats the loan chain at the end of setPrice, using the current ratio, term pair,
        // insurance and must2, and then writes the six views, so init must have run. Because the
        // down payment comes from the ratio, any typed down payment is replaced.
        sshoufu = StringUtils.doublePrice2FromatPriceStr(shoufu);

        //月供：（零售价 - 首付款）*系数
        yuegong = (iprice - shoufu) * nianfen;
        syuegong = StringUtils.doublePrice2FromatPriceStr(yuegong);

        //利息：（首付款+月供*期数-现金价）
        lixi = yuegong * nianfen2 + shoufu - iprice;
        slixi = StringUtils.doublePrice2FromatPriceStr(lixi);

        //总价：（利息+商业险+税费(购置税+机动车注册员+机动车上牌费)+零售价）
        zongjia = iprice + lixi + insurance + must2;
        szongjia = StringUtils.doublePrice2FromatPriceStr(zongjia);

        //贷款额：（零售价-首付款）
        daikuan = iprice - shoufu;
        sdaikuan = StringUtils.doublePrice2FromatPriceStr(daikuan);

        shoufu_tv.setText(sshoufu);
        shoufukuan_tv.setText(sshoufu);
        yuegong_tv.setText(syuegong);
        lixi_tv.setText(slixi);
        zongjia_tv.setText(szongjia);
        daikuane_tv.setText(sdaikuan);
    }

    /**
     * @param number 采集的价格
     */
    public void updata(double number) {
        //首付款：
        double shoufu = number;
        // number is an absolute down payment, not a ratio. With 40000 on 100000 over 12 periods,
        // the loan is 60000 and the monthly payment is 60000 * 0.08553808 ≈ 5132.28.
        sshoufu = StringUtils.doublePrice2FromatPriceStr(shoufu);

        //月供：（零售价 - 首付款）*系数
        yuegong = (iprice - shoufu) * nianfen;
        syuegong = StringUtils.doublePrice2FromatPriceStr(yuegong);

        //利息：（首付款+月供*期数-现金价）
        lixi = yuegong * nianfen2 + shoufu - iprice;
        slixi = StringUtils.doublePrice2FromatPriceStr(lixi);

        //总价：（利息+商业险+税费(购置税+机动车注册员+机动车上牌费)+零售价）
        zongjia = iprice + lixi + insurance + must2;
        szongjia = StringUtils.doublePrice2FromatPriceStr(zongjia);

        //贷款额：（零售价-首付款）
        daikuan = iprice - shoufu;
        sdaikuan = StringUtils.doublePrice2FromatPriceStr(daikuan);

        shoufu_tv.setText(sshoufu);
        shoufukuan_tv.setText(sshoufu);
        yuegong_tv.setText(syuegong);
        lixi_tv.setText(slixi);
        zongjia_tv.setText(szongjia);
        daikuane_tv.setText(sdaikuan);
    }

    /**
     * Set only by setPrice. The updata overloads add it to zongjia.
     */
    private double must2;//税费(购置税+机动车注册员+机动车上牌费)

    /**
     * Recomputed by setPrice and the three plan methods. The updata overloads read it, so a plan
     * method has to run before updata for a new plan to count.
     */
    private double insurance;//商业险

    private double total;//商业险+税费+零售价

    /**
     * The three radio groups share this handler and are told apart by group id. Each branch resets
     * every child's background, then highlights the checked one. The casts assume every child of
     * these groups is a RadioButton.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (group.getId() == R.id.meal_group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radiobutton = (RadioButton) group.getChildAt(i);
                radiobutton.setBackgroundResource(R.drawable.meal_bg);
            }

            RadioButton radiobutton = (RadioButton) group.findViewById(checkedId);

            radiobutton.setBackgroundResource(R.drawable.meal_bg2);

            // In the full plan all nine icons stay cloose_hit.
            if (checkedId == R.id.quanxian) {
                tag = 0;
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.mipmap.cloose_hit);
                }
                zongjia();
            }

            if (checkedId == R.id.jingjixian) {
                tag = 1;
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.mipmap.cloose_hit);
                }
                // The economy plan marks icons 3, 4, 5 and 9 with choose.
                img_view3.setImageResource(R.mipmap.choose);
                img_view4.setImageResource(R.mipmap.choose);
                img_view5.setImageResource(R.mipmap.choose);
                img_view9.setImageResource(R.mipmap.choose);
                jingjixian();
            }

            if (checkedId == R.id.jibenxian) {
                tag = 2;
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.mipmap.cloose_hit);
                }

                // The basic plan marks icons 4, 5, 6, 7 and 9 with choose.
                img_view4.setImageResource(R.mipmap.choose);
                img_view5.setImageResource(R.mipmap.choose);
                img_view6.setImageResource(R.mipmap.choose);
                img_view7.setImageResource(R.mipmap.choose);
                img_view9.setImageResource(R.mipmap.choose);
                jibenxian();
            }
        }

        if (group.getId() == R.id.shoufu_rg) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radiobutton = (RadioButton) group.getChildAt(i);
                radiobutton.setBackgroundResource(R.drawable.meal_bg);
            }
            RadioButton radiobutton = (RadioButton) group.findViewById(checkedId);
            radiobutton.setBackgroundResource(R.drawable.meal_bg2);

            // For example, 0.4 on 100000 gives a 40000 down payment and a 60000 loan once updata
            // runs.
            if (checkedId == R.id.sanshi) {
                shoufu = 0.3;
            }

            if (checkedId == R.id.sishi) {
                shoufu = 0.4;
            }

            if (checkedId == R.id.wushi) {
                shoufu = 0.5;
            }
            if (checkedId == R.id.liushi) {
                shoufu = 0.6;
            }
            // Recomputes from the ratio, which overrides a typed down payment.
            updata();
        }
        if (group.getId() == R.id.huankuan_rg) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radiobutton = (RadioButton) group.getChildAt(i);
                radiobutton.setBackgroundResource(R.drawable.meal_bg);
            }
            RadioButton radiobutton = (RadioButton) group.findViewById(checkedId);
            radiobutton.setBackgroundResource(R.drawable.meal_bg2);

            // The period count and the coefficient must change together because lixi multiplies
            // one by the other. For 24 periods on a 70000 loan, the monthly payment is ≈ 3079.03
            // and the interest is 3079.03 * 24 - 70000 ≈ 3896.75.
            if (checkedId == R.id.yinian_tv) {
                nianfen2 = 12;//12期
                nianfen = 0.08553808;
            }

            if (checkedId == R.id.liangnian_tv) {
                nianfen2 = 24;//24期
                nianfen = 0.04398616;
            }

            if (checkedId == R.id.sannian_tv) {
                nianfen2 = 36;//36期
                nianfen = 0.03008549;
            }

            if (checkedId == R.id.sinian_tv) {
                nianfen2 = 48;//48期
                nianfen = 0.02314168;
            }

            if (checkedId == R.id.wunian_tv) {
                nianfen2 = 60;//60期
                nianfen = 0.01898453;
            }

            updata();
        }
    }

    /**
     * Runs when any of the three dialogs is cancelled. Their own row clicks call cancel(), and a
     * back press or outside touch also cancels while leaving index unchanged. The chosen amount is
     * applied, then the current plan's premium sum and the loan figures are recomputed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        //三方险额度选择
        if (dialog instanceof SanFangXianDialog) {
            // Maps the dialog row position to an amount. Any other index keeps the previous
            // number.
            index = mSanFangXianDialog.index;
            switch (index) {
                case 0:
                    number = 516;
                    break;
                case 1:
                    number = 746;
                    break;
                case 2:
                    number = 924;
                    break;
                case 3:
                    number = 1252;
                    break;
                case 4:
                    number = 1630;
                    break;
                default:
                    break;
            }

            String text = StringUtils.doublePrice2FromatPriceStr(number);
            sanfangtv_tv.setText(text);

            // Copies the chosen row's text so the field shows the selection.
            sanfanged_ed.setHint(mSanFangXianDialog.text);

            //司乘不究免赔
            bjmx = (zlssx + number) * 0.2;
            // With index 1 (746) and zlssx 1538, bjmx is (1538 + 746) * 0.2 = 456.8 and wgzrx is
            // 149.2. Index 0 reproduces setPrice's 410.8 and 103.2.
            sbjmx = StringUtils.doublePrice2FromatPriceStr(bjmx);
            sbjmx_tv.setText(sbjmx);
            //无过责任险
            wgzrx = number * 0.2;
            swgzrx = StringUtils.doublePrice2FromatPriceStr(wgzrx);
            wgzrx_tv.setText(swgzrx);
        }

        //车身险额度选择
        if (dialog instanceof CarBodyDialog) {
            // The chosen amount affects only the full plan, through number2 in zongjia().
            carbody_ed.setHint(mCarBodyDialog.text);
            index2 = mCarBodyDialog.index;
            switch (index2) {
                case 0:
                    number2 = 400;
                    break;
                case 1:
                    number2 = 570;
                    break;
                case 2:
                    number2 = 760;
                    break;
                case 3:
                    number2 = 1140;
                    break;
                default:
                    break;
            }

            String text = StringUtils.doublePrice2FromatPriceStr(number2);
            carbody_tv.setText(text);
        }

        //玻璃险额度选择
        if (dialog instanceof BoliDialog) {
            // Row 0 gives 0.15% of iprice, the same rate setPrice used, and row 1 gives 0.25%: 150
            // or 250 on 100000. Only the full plan adds boli.
            boli_ed.setHint(mBoliDialog.text);
            index3 = mBoliDialog.index;
            switch (index3) {
                case 0:
                    number3 = iprice * 0.0015;
                    boli = number3;
                    break;
                case 1:
                    number3 = iprice * 0.0025;
                    boli = number3;
                    break;
                default:
                    break;
            }

            String text = StringUtils.doublePrice2FromatPriceStr(number3);
            boli_tv.setText(text);
        }

        // Rebuilds insurance for the selected plan before updata(), so zongjia picks up the new
        // amounts. updata() then takes the down payment from the ratio again.
        switch (tag) {
            case 0:
                zongjia();
                break;

            case 1:
                jingjixian();
                break;

            case 2:
                jibenxian();
                break;

            default:
                break;
        }

        updata();
    }

    /**
     * 全险
     */
    private void zongjia() {
        // With setPrice's defaults this gives the same 3572 as setPrice.
        insurance = zlssx + qcqdx + boli + zrssx + bjmx + wgzrx+50+number2;
        sinsurance = StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);

        //总价
        total = insurance + must2 + iprice;
        stotal = StringUtils.doublePrice2FromatPriceStr(total);
    }

    /**
     * 基本险
     */
    private void jibenxian() {
        // With the 100000 example, 50 + 516 + 770 + 1538 = 2874.
        insurance = 50+number+qcqdx + zlssx;
        sinsurance = StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);

        //总价
        total = insurance + must2 + iprice;
        stotal = StringUtils.doublePrice2FromatPriceStr(total);
    }

    /**
     * 经济险
     */
    private void jingjixian() {
        // With the 100000 example, 516 + 50 + 1538 + 410.8 + 103.2 = 2618.
        insurance = number + 50 + zlssx + bjmx + wgzrx;
        sinsurance = StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);

        //总价
        total = insurance + must2 + iprice;
        stotal = StringUtils.doublePrice2FromatPriceStr(total);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped, so importprice keeps its previous value. With iprice 100000,
        // typing 70000 exceeds the 60000 cap, shows the toast, clamps importprice to 60000 and
        // clears isimport.
        if (!s.toString().equals("")) {
            double amount = Double.parseDouble(s.toString());
            if (amount > maxprice) {
                isimport = false;
                Toast.makeText(mContext, "金额最大为裸车的60%！", Toast.LENGTH_LONG).show();
                importprice = maxprice;
            } else {
                isimport = true;
                importprice = amount;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When over the cap, the character before the cursor is removed and the text is set again.
        // Because setText re-enters this watcher, a shortened "7000" passes the check and leaves
        // importprice at 7000, and the final updata then uses that value.
        editStart = mymoney_ed.getSelectionStart();
        editEnd = mymoney_ed.getSelectionEnd();
        if (!isimport) {
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart - 1;
            mymoney_ed.setText(s);
            mymoney_ed.setSelection(tempSelection);//恢复光标位置
        }
        updata(importprice);
    }

}
