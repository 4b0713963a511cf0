/*
 * Computes a car's purchase cost from a price given in units of ten thousand and shows each fee,
 * an insurance subtotal and a grand total. setPrice computes every amount and its formatted
 * string, and onStart later copies those strings into the views. Choosing a plan in the radio
 * group sets tag, marks the matching nine icons and recalculates the total with that plan's
 * formula. The three option dialogs report their choice through onCancel, which updates number,
 * number2 or boli and then reruns the formula that tag selects.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.car.utils.StringUtils;
import com.briravo.okhttputils.utils.ui.BaseFragment;

public class TotalFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener ,DialogInterface.OnCancelListener{
    private TextView nakedcar_tv2;
    private TextView purchase_tv2;
    private TextView price_tv;
    private String title;
    private TextView nakedcar_tv;
    private TextView zrrsx_tv;
    private TextView wgzrx_tv;
    private TextView boli_tv;
    private TextView carbody_tv;
    private TextView insurance_tv;
    private TextView business_tv;
    /**
     * The price in base units, which is the given value multiplied by 10000.
     */
    private double iprice;
    private String price;
    private double gzs;
    private String sgzs;
    private double zlssx;
    private String szlssx;
    private TextView qcqdx_tv;
    private double qcqdx;
    private String sqcqdx;
    private TextView sanfangtv_tv;
    private SanFangXianDialog mSanFangXianDialog;
    private CarBodyDialog mCarBodyDialog;
    private BoliDialog mBoliDialog;
    /**
     * The default 516 matches the literal in setPrice's bjmx, and 516 * 0.2 = 103.2 is setPrice's
     * wgzrx. The default number2 of 400 matches the 400 term in setPrice's insurance sum.
     */
    private double number=516;
    private double number2=400;
    private int index;
    private int index2;
    private int index3;
    private double boli;
    private String sboli;
    private double zrssx;
    private String szrssx;
    private double bjmx;
    private String sbjmx;
    private double insurance;
    private String sinsurance;
    private double total;
    private String stotal;
    private TextView clssj_tv;
    private TextView must_tv;
    private TextView must_tv2;
    private double must2;
    private String smust2;
    private double wgzrx;
    private String swgzrx;
    private EditText sanfanged_ed;
    private EditText boli_ed;
    private EditText carbody_ed;
    private TextView name_tv;
    private String name;
    private RadioGroup meal_group;
    private ImageView img_view1;
    private ImageView img_view2;
    private ImageView img_view3;
    private ImageView img_view4;
    private ImageView img_view5;
    private ImageView img_view6;
    private ImageView img_view7;
    private ImageView img_view8;
    private ImageView img_view9;
    private ImageView[] imageViews;
    /**
     * Holds the glass amount shown in boli_tv. It stays 0 until BoliDialog returns index 0 or 1.
     */
    private double number3;
    /**
     * Selects the recalculation formula: 0 runs zongjia, 1 runs jingjixian and 2 runs jibenxian.
     * It starts at 0.
     */
    private int tag;

    /**
     * Each dialog is created once here and reused. The fragment is the cancel listener of all
     * three, which is how their choices come back.
     */
    @Override
    protected void init() {
        price_tv= (TextView) mView.findViewById(R.id.price_tv);
        nakedcar_tv= (TextView) mView.findViewById(R.id.nakedcar_tv);
        nakedcar_tv2= (TextView) mView.findViewById(R.id.nakedcar_tv2);
        zrrsx_tv= (TextView) mView.findViewById(R.id.zrrsx_tv);
        purchase_tv2= (TextView) mView.findViewById(R.id.purchase_tv2);
        boli_tv= (TextView) mView.findViewById(R.id.boli_tv);
        carbody_tv= (TextView) mView.findViewById(R.id.carbody_tv);
        insurance_tv= (TextView) mView.findViewById(R.id.insurance_tv);
        business_tv= (TextView) mView.findViewById(R.id.business_tv);
        qcqdx_tv= (TextView) mView.findViewById(R.id.qcqdx_tv);
        must_tv2= (TextView) mView.findViewById(R.id.must_tv2);
        clssj_tv= (TextView) mView.findViewById(R.id.clssj_tv);
        must_tv= (TextView) mView.findViewById(R.id.must_tv);
        sanfangtv_tv= (TextView) mView.findViewById(R.id.sanfangtv_tv);
        wgzrx_tv= (TextView) mView.findViewById(R.id.wgzrx_tv);
        sbjmx_tv= (TextView) mView.findViewById(R.id.sbjmx_tv);
        sanfanged_ed= (EditText) mView.findViewById(R.id.sanfanged_ed);
        boli_ed= (EditText) mView.findViewById(R.id.boli_ed);
        carbody_ed= (EditText) mView.findViewById(R.id.carbody_ed);
        name_tv= (TextView) mView.findViewById(R.id.name_tv);
        meal_group= (RadioGroup) mView.findViewById(R.id.meal_group);
        img_view1= (ImageView) mView.findViewById(R.id.img_view1);
        img_view2= (ImageView) mView.findViewById(R.id.img_view2);
        img_view3= (ImageView) mView.findViewById(R.id.img_view3);
        img_view4= (ImageView) mView.findViewById(R.id.img_view4);
        img_view5= (ImageView) mView.findViewById(R.id.img_view5);
        img_view6= (ImageView) mView.findViewById(R.id.img_view6);
        img_view7= (ImageView) mView.findViewById(R.id.img_view7);
        img_view8= (ImageView) mView.findViewById(R.id.img_view8);
        img_view9= (ImageView) mView.findViewById(R.id.img_view9);
        // The array order matters because the plan branches loop over all nine icons and also mark
        // img_view3 through img_view9 by name.
        imageViews = new ImageView[]{img_view1,img_view2,img_view3,
                img_view4,img_view5,img_view6
                ,img_view7,img_view8,img_view9};
        mView.findViewById(R.id.sanfang_view).setOnClickListener(this);
        mView.findViewById(R.id.chexian_view).setOnClickListener(this);
        mView.findViewById(R.id.boli_view).setOnClickListener(this);
        meal_group.setOnCheckedChangeListener(this);
        mSanFangXianDialog=new SanFangXianDialog(mContext);
        mCarBodyDialog=new CarBodyDialog(mContext);
        mBoliDialog=new BoliDialog(mContext);
        mSanFangXianDialog.setOnCancelListener(this);
        mCarBodyDialog.setOnCancelListener(this);
        mBoliDialog.setOnCancelListener(this);
        sanfanged_ed.setHint("保费5万");
        carbody_ed.setHint("保费2000");
        boli_ed.setHint("国产玻璃");

    }
    private TextView sbjmx_tv;


    /**
     * Only strings that setPrice has already computed are shown here, so setPrice must run before
     * the fragment starts. Both must views show smust2, and both insurance views show sinsurance.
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
        price_tv.setText(stotal);
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_total;
    }
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Worked example with "10": iprice 100000, gzs 8547, zlssx 1538, qcqdx 770, boli 150, zrssx
     * 150, bjmx 410.8, wgzrx 103.2, must2 10297, insurance 3572 and total 113869.
     */
    public void setPrice(String price,String brandname) {
        name=brandname;
        // Double.parseDouble throws NumberFormatException on non-numeric text, so no field is
        // changed when that happens.
        iprice=Double.parseDouble(price)*10000;
        this.price = StringUtils.doublePrice2FromatPriceStr(iprice);
        // 100000 / 1.17 * 0.1 = 8547.008…, which floor cuts to 8547.
        gzs = (iprice/1.17)*0.1;
        gzs=Math.floor(gzs);
        sgzs=StringUtils.doublePrice2FromatPriceStr(gzs);
        zlssx=iprice*0.01088+450;
        zlssx=Math.floor(zlssx);
        szlssx=StringUtils.doublePrice2FromatPriceStr(zlssx);
        // Unlike gzs and zlssx, qcqdx is not floored.
        qcqdx=iprice*0.0032+450;
        sqcqdx=StringUtils.doublePrice2FromatPriceStr(qcqdx);
        boli=iprice*0.0015;
        sboli =StringUtils.doublePrice2FromatPriceStr(boli);
        zrssx=iprice*0.0015;
        szrssx=StringUtils.doublePrice2FromatPriceStr(zrssx);
        // Uses 516, the default number, so the later update in onCancel gives the same result
        // until a different index is chosen.
        bjmx=(zlssx+516)*0.2;
        sbjmx=StringUtils.doublePrice2FromatPriceStr(bjmx);
        wgzrx=103.2;
        swgzrx=StringUtils.doublePrice2FromatPriceStr(wgzrx);
        must2=1750+gzs;
        smust2= StringUtils.doublePrice2FromatPriceStr(must2);

        //保险费
        insurance= zlssx+qcqdx+boli+zrssx+bjmx+wgzrx+50+400;
        sinsurance=StringUtils.doublePrice2FromatPriceStr(insurance);
        // The total is the insurance subtotal plus the must amount plus the car price.
        total=insurance+must2+iprice;
        stotal=StringUtils.doublePrice2FromatPriceStr(total);
    }

    /**
     * Each view only opens its dialog, and the chosen values are applied later in onCancel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sanfang_view) {
            mSanFangXianDialog.show();
        }
        if (v.getId() == R.id.chexian_view) {
            mCarBodyDialog.show();
        }
        if (v.getId() == R.id.boli_view) {
            mBoliDialog.show();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Every child is cast to RadioButton and reset to meal_bg before the checked button alone
        // is given meal_bg2.
        for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radiobutton= (RadioButton) group.getChildAt(i);
                radiobutton.setBackgroundResource(R.drawable.meal_bg);
        }
        RadioButton radiobutton = (RadioButton) group.findViewById(checkedId);
        radiobutton.setBackgroundResource(R.drawable.meal_bg2);


        // In this plan all nine icons get cloose_hit before zongjia recalculates.
        if (checkedId == R.id.quanxian) {
            tag=0;
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(R.mipmap.cloose_hit);
            }
            zongjia();
        }
        if (checkedId == R.id.jingjixian) {
            tag=1;

            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(R.mipmap.cloose_hit);
            }
            // This plan marks icons 3, 4, 5 and 9 with choose.
            img_view3.setImageResource(R.mipmap.choose);
            img_view4.setImageResource(R.mipmap.choose);
            img_view5.setImageResource(R.mipmap.choose);
            img_view9.setImageResource(R.mipmap.choose);
            jingjixian();
        }
        if (checkedId == R.id.jibenxian) {
            tag=2;
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(R.mipmap.cloose_hit);
            }

            // This plan marks icons 4, 5, 6, 7 and 9 with choose.
            img_view4.setImageResource(R.mipmap.choose);
            img_view5.setImageResource(R.mipmap.choose);
            img_view6.setImageResource(R.mipmap.choose);
            img_view7.setImageResource(R.mipmap.choose);
            img_view9.setImageResource(R.mipmap.choose);
            jibenxian();
        }
    }

    /**
     * With the "10" defaults this gives 50 + 516 + 770 + 1538 = 2874, so the total is 2874 + 10297
     * + 100000 = 113171.
     */
    private void jibenxian() {
        insurance = 50+number+qcqdx+zlssx;
        sinsurance=StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);
        total=insurance+must2+iprice;
        stotal=StringUtils.doublePrice2FromatPriceStr(total);
        price_tv.setText(stotal);

    }
    /**
     * With the "10" defaults this gives 516 + 50 + 1538 + 410.8 + 103.2 = 2618, so the total is
     * 112915.
     */
    private void jingjixian() {

        insurance = number+50+zlssx+bjmx+wgzrx;
        sinsurance=StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);
        total=insurance+must2+iprice;
        stotal=StringUtils.doublePrice2FromatPriceStr(total);
        price_tv.setText(stotal);

    }



    /**
     * Each dialog's public index and text fields are read when it is cancelled. Afterwards the
     * formula for the current tag reruns, so a new value changes the total only if that formula
     * uses it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog instanceof SanFangXianDialog) {
            index = mSanFangXianDialog.index;
            // An index outside 0 to 4 leaves number as it was.
            switch (index) {
                case 0:
                    number=516;
                    break;
                case 1:
                    number=746;
                    break;
                case 2:
                    number=924 ;
                    break;
                case 3:
                    number=1252;
                    break;
                case 4:
                    number=1630;
                    break;
            }
            String text = StringUtils.doublePrice2FromatPriceStr(number);
            sanfangtv_tv.setText(text);
            sanfanged_ed.setHint(mSanFangXianDialog.text);

            // For example, index 4 with a price of "10" gives number 1630, bjmx (1538 + 1630) *
            // 0.2 = 633.6 and wgzrx 326.
            bjmx=(zlssx+number)*0.2;
            sbjmx=StringUtils.doublePrice2FromatPriceStr(bjmx);
            sbjmx_tv.setText(sbjmx);
            wgzrx=number*0.2;
            swgzrx=StringUtils.doublePrice2FromatPriceStr(wgzrx);
            wgzrx_tv.setText(swgzrx);
        }
        if (dialog instanceof CarBodyDialog) {

            carbody_ed.setHint(mCarBodyDialog.text);
            index2 = mCarBodyDialog.index;
            // An index outside 0 to 3 leaves number2 unchanged. number2 is used only by zongjia.
            switch (index2) {
                case 0:
                    number2 = 400;
                    break;
                case 1:
                    number2=570;
                    break;
                case 2:
                    number2 = 760;
                    break;
                case 3:
                    number2=1140;
                    break;
            }
            String text = StringUtils.doublePrice2FromatPriceStr(number2);
            carbody_tv.setText(text);
        }

        if (dialog instanceof BoliDialog) {
            boli_ed.setHint(mBoliDialog.text);
            index3 = mBoliDialog.index;
            // Any index other than 0 or 1 leaves boli and number3 as they were.
            switch (index3) {
                case 0:
                    // number3 feeds boli_tv, and boli carries the same amount into zongjia.
                    boli = number3 =iprice*0.0015;
                    break;
                case 1:
                    boli = number3 = iprice*0.0025;
                    break;
            }
            String text = StringUtils.doublePrice2FromatPriceStr(number3);
            boli_tv.setText(text);
        }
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

        }

    }

    /**
     * With number2 at 400 and the "10" values this equals setPrice's 3572. number enters here only
     * through bjmx and wgzrx.
     */
    private void zongjia() {
        insurance = zlssx+qcqdx+boli+zrssx+bjmx+wgzrx+50+number2;
        sinsurance=StringUtils.doublePrice2FromatPriceStr(insurance);
        insurance_tv.setText(sinsurance);
        business_tv.setText(sinsurance);
        total=insurance+must2+iprice;
        stotal=StringUtils.doublePrice2FromatPriceStr(total);
        price_tv.setText(stotal);
    }
}
