/*
 * Base for user center screens: it gives subclasses a blue pressed-state background helper and a
 * confirm dialog whose confirm button closes the whole main group. Its onBackPressed is empty, so
 * Back does nothing unless a subclass overrides it.
 */
package com.velvevo.sdkkit.entry;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.SelectorUtil;

/**
 * 用户中心基类
 * 
 */
public class UserCenterBaseActivity extends ActivityPattern {
    protected void setBackground2state(View btn) {
        // Builds the selector from gw_bg_blue and passes gw_bg_blue_darker for both of the other
        // states.
        btn.setBackgroundDrawable(SelectorUtil.getSelectorDrawable(this,
                getDrawableId("gw_bg_blue"), getDrawableId("gw_bg_blue_darker"),
                getDrawableId("gw_bg_blue_darker")));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 方法描述：退出的提示对话框
     * 
     */
    protected void exitDiaLog() {
        // Confirm dismisses the dialog and then closes the main group; cancel only dismisses it.
        startAlert(null, getString(ResourceUtil.getStringId(this, "isexit")), true,
                getString(ResourceUtil.getStringId(this, "determine")),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        closeMainGroup();
                    }
                }, true, getString(ResourceUtil.getStringId(this, "newsbox_cancal")),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


}
