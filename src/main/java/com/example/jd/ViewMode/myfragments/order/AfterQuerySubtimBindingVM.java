/*
 * Screen logic for sending the return shipment details of a service request. init() highlights the
 * service id inside the instruction text, sets the shown date to today and opens a date picker on
 * tap. The year, month and day fields are shared by the picker and request(), with month
 * zero-based. request() checks three text inputs, sends them with the intent ids and the chosen
 * date, and closes the activity on success.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JsAfterQuerySubtimFragmentBinding;
import com.example.jd.utils.LoadView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class AfterQuerySubtimBindingVM extends BaseBean<JsAfterQuerySubtimFragmentBinding> {


    public AfterQuerySubtimBindingVM(Context context, JsAfterQuerySubtimFragmentBinding mBinding) {
        super(context, mBinding);
        init();
    }
    //初始化染色事件
    private void init(){
        // The span starts at prefix.length() and ends after the service id, so only the id takes
        // the highlight colour. For a prefix of length P and an id "123" the span is P to P+3.
        String  prefix = "           请您将服务单" ;
        // The afsServiceId extra must be present, because its length sets where the span ends.
        String  serviceId = mActivity.getIntent().getStringExtra( "afsServiceId" );
        String  suffix = "中需退换的全套商品、发票及包装按售后反馈的地址寄回，并在运单上注明服务单号。";
        SpannableString spannableString = new SpannableString(prefix+serviceId+suffix);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5C33"));
        spannableString.setSpan(colorSpan, prefix.length(),  prefix.length() + serviceId.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.orderTitle.setText(spannableString);
        Calendar cal = Calendar.getInstance(); //获取当前日期
        year = cal.get(Calendar.YEAR);//获取年月日
        month = cal.get(Calendar.MONTH);//获取月份，0表示1月份
        day = cal.get(Calendar.DAY_OF_MONTH);//获取当前天数
        // Calendar months start at 0, so 1 is added for display; month 2 and day 5 show as
        // year-3-5, with no zero padding.
        mBinding.timeValue.setText( year+"-"+(month+1)+"-"+day );
        mBinding.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored fields, so it shows the last date chosen rather
                // than today.
                DatePickerDialog time = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The listener's parameters shadow the fields, so the fields are named
                        // through the outer instance.
                        AfterQuerySubtimBindingVM.this.year = year;
                        AfterQuerySubtimBindingVM.this.month = month ;
                        AfterQuerySubtimBindingVM.this.day = dayOfMonth;
                        mBinding.timeValue.setText( year+"-"+(month+1)+"-"+dayOfMonth );
                    }
                }, year, month, day);
                time.show();
            }
        });
    }
    int year;
    int month;
    int day;
    //提交数据
    public void request(){
        // The checks run in the order freight, courier company, tracking number; only the first
        // empty field is reported and nothing is sent. Text made only of spaces passes.
        if ("".equals( mBinding.yunfei.getText().toString())){
            Toast.makeText( mActivity,"请填写运费",Toast.LENGTH_LONG ).show();
        }else if ("".equals( mBinding.kuaidi.getText().toString())){
            Toast.makeText( mActivity,"请填写快递公司",Toast.LENGTH_LONG ).show();
        }else if( "".equals( mBinding.order.getText().toString()) ){
            Toast.makeText( mActivity,"请填写快递单号",Toast.LENGTH_LONG ).show();
        }else {
            Map stringMap = new HashMap<>();
            stringMap.put("rec_id",mActivity.getIntent().getStringExtra( "rec_id" ));
            stringMap.put("afsServiceId",mActivity.getIntent().getStringExtra( "afsServiceId" ));
            stringMap.put("freightMoney",mBinding.yunfei.getText().toString());
            stringMap.put("expressCompany",mBinding.kuaidi.getText().toString());
            // Built the same way as the shown date, with the zero-based month moved up by 1.
            stringMap.put("deliverDate",year+"-"+(month+1)+"-"+day);
            stringMap.put("expressCode",mBinding.order.getText().toString());
            OkHttpUtils.get().url( MyGlobal.SERVER_URL + "&c=JingDong&a=updateSendSku" ).params( stringMap ).build().execute(context, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText( mActivity,"提交失败，请稍后重试",Toast.LENGTH_LONG ).show();

                }

                @Override
                public void onResponse(JSONObject result, int id, int status, String msg) {
                    if( status ==1 ){
                        Toast.makeText( mActivity,"提交成功",Toast.LENGTH_LONG ).show();
                        // After a successful submit the activity closes.
                        mActivity.finish();
                    }else{
                        // Any status other than 1 goes with its message to LoadView.skipActivity,
                        // and the screen stays open.
                        LoadView.skipActivity(context,status,msg );
                    }
                }
            });
        }
    }

}
