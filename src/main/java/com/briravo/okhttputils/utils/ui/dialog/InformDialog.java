/*
 * Centered, title-less notice dialog that shows a title and an HTML body rendered in a WebView,
 * with a close button that dismisses it. The submit button has no handler until setSure supplies
 * one. The onClick branch for sumbit only runs if this dialog itself is passed to setSure. The
 * content is attached to the window in onCreate.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.R;

public class InformDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mView;
    private String sex;
    private Activity act;

    public InformDialog(Context context, String title, String text) {
        super(context, R.style.dialog_msg);
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_inform, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView)mView.findViewById(R.id.title)).setText(title);
        WebView webView = ((WebView)mView.findViewById(R.id.text));
        // A colour of 0 is fully transparent, so the dialog background shows through the WebView.
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Appending "" turns a null text into the string "null" instead of passing null; the HTML
        // loads with no base URL as UTF-8.
        webView.loadDataWithBaseURL(null,text+"","text/html","utf-8",null);
        // Only the close button is wired in the constructor; sumbit is left for setSure.
        mView.findViewById(R.id.close).setOnClickListener(this);
    }



    public void setSure(View.OnClickListener listener){
        mView.findViewById(R.id.sumbit).setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setTitle(String titile){
        TextView tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(titile);
        tvTitle.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
      // Both recognised ids dismiss; a click from any other view does nothing.
      if(view.getId()==R.id.sumbit){
          dismiss();
      }else if(view.getId()==R.id.close){
          dismiss();
      }
    }

}
