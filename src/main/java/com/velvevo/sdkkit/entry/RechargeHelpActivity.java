/*
 * Shows the recharge help screen as a page inside MainActivityGroup, which opens it with a "where"
 * extra. The toolbar back button and the system back press both use that extra to choose the next
 * page. "user_center" returns to the user center; any other value, or none, returns to the
 * recharge page.
 */
package com.velvevo.sdkkit.entry;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

/**我的充值帮助
 *
 */
public class RechargeHelpActivity extends UserCenterBaseActivity {
    private ImageButton gw_bt_back;
    private String where;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId("gw_activity_usercenter_help"));
        where= this.getIntent().getStringExtra("where");
        initViews();
    }

    private void initViews() {
        gw_bt_back = (ImageButton) findView("gw_bt_back");
        gw_bt_back.setOnClickListener(this);
        // Clicks are ignored for the first 500 ms. The Handler is created on the UI thread in
        // onCreate, so the re-enable runs there too.
        gw_bt_back.setClickable(false);

        // Enable the back button only after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gw_bt_back.setClickable(true);
            }
        },500);
    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled; other views using this listener are ignored.
        if (view.getId() == gw_bt_back.getId()) {
        	if("user_center".equals(where)){
            	change2Target(MainActivityGroup.USER_CENTER, null, true, false);
            }else{
            	changeStatesTo(MainActivityGroup.RECHARGE, null, false);
            }
        } 
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Uses the same routing as the back button but has no 500 ms delay; MainActivityGroup
        // forwards its back presses to this page.
        if("user_center".equals(where)){
        	change2Target(MainActivityGroup.USER_CENTER, null, true, false);
        }else{
        	changeStatesTo(MainActivityGroup.RECHARGE, null, false);
        }
    }
}
