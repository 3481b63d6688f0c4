/*
 * Hosts the SDK's screens as child activities inside one window: each page is started through the
 * group's LocalActivityManager and its decor view is placed in the content container, replacing
 * whatever was there. onCreate reads the launching Intent's "page" extra and maps it to a page
 * code. switchAndAddAnimation turns that code into an Intent, optional slide animations and a
 * bottom-margin setting. activityList, filled through addActivity, acts as a stack: back()
 * re-shows the entry below the top, or finishes the group when fewer than two entries remain. The
 * static group field lets children reach the running instance, and back presses go to the shown
 * child unless back_shield_flag is set.
 */
package com.velvevo.sdkkit.entry;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevo.sdkkit.application.cache.ImageCacheManager;
import com.velvevo.sdkkit.application.data.DataManager;
import com.velvevo.sdkkit.util.ActivityUtil;
import com.velvevo.sdkkit.util.L;
import com.velvevo.sdkkit.util.ResourceUtil;
import com.velvevo.sdkkit.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**充值管理器
 *
 */
public class MainActivityGroup extends ActivityGroup implements View.OnClickListener {
	public static Activity from = null;

	/**
	 * Stack of pages, oldest first; back() pops from the end and getActivity searches from the
	 * end, so the last entry counts as the page on screen.
	 */
	private ArrayList<Activity> activityList;

	/**
	 * When true, onKeyDown consumes the BACK key so the superclass back handling does not run.
	 */
	private boolean back_shield_flag=false;

	private LinearLayout container;

	/**
	 * Page codes passed to SwitchActivity and switchAndAddAnimation; a code's decimal text also
	 * serves as the embedded activity's id.
	 */
	public static final int ORDERFROM = 58;

	public static final int ORDERCONFIRM = 59;

	public static final int ORDERTHIRD = 60;

	public static final int PAYMENTRESULT = 61;

	public static final int RECHARGECMCC = 62;

	public static final int RECHARGECT = 63;

	public static final int RECHARGECMCCMM = 64;

	public static final int RECHARGE_HISTORY = 65;
	
	public static final int USER_CENTER = 66;
	
	public static final int CHANGE_PASSWORD = 67;
    
    public static final int RECHARGE_HELP = 68;
    
    public static final int LOGIN = 69;
    
    public static final int REGIST = 70;

    public static final int FINDPASSWORD = 71;
	public static final int THIRDLOGIN = 53;

	public static final int RECHARGE = 57;
	
	public static final int SERVERLIST = 72;
	
	public static final int IMPROVEACCOUNT = 73;
	
	public static final int ACCOUNTLIST = 74;
	/**
	 * Set only when onCreate handles the "recharge" page; switchAndAddAnimation reads this static
	 * value for the RECHARGE extra rather than its param, and being static it keeps its value
	 * across instances.
	 */
	private static boolean isQuota = false;

	private static final float TARGET_HEAP_UTILIZATION = 0.75F;
    
	private LinearLayout home;
	private LinearLayout friend;
	private LinearLayout recommend;
	private LinearLayout[] common_item;
	
	/**
	 * Set in initData to the most recently created group, so embedded pages can call back into it.
	 */
	public static MainActivityGroup group;

	/**
	 * Starts at -1 and changes only through setmActivityState; the group itself never branches on
	 * it.
	 */
	private int mActivityState = -1;

	Animation next_animIn;

	Animation next_animOut;

	Animation pre_animIn;

	Animation pre_animOut;
	private String page = "";
	/**
	 * One map per tab in home, friend, recommend order: key 0 holds the normal icon, key 1 the
	 * selected one.
	 */
	private ArrayList<HashMap<Integer, Integer>> imageList;
	
	// 启动Activity
	public void SwitchActivity(int flag, Object object, boolean pop) {
		// Always passes isScale false, so no animation plays and the direction argument has no
		// effect.
		switchAndAddAnimation(flag, object, pop, false, false);
	}

	private void initAnimations() {
		next_animOut = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "trans_next_out"));
		next_animIn = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "trans_next_in"));

		pre_animOut = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "trans_pre_out"));
		pre_animIn = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "trans_pre_in"));
	}
	private void initCommon_Item(){
		// The array order fixes the tab index used by SetFocus and imageList: 0 home, 1 friend, 2
		// recommend.
		common_item =  new LinearLayout[]{home,friend,recommend};
		((TextView)common_item[0].findViewById(ResourceUtil.getId(this, "tab_text"))).setText(ResourceUtil.getStringId(this, "home"));
		((TextView)common_item[1].findViewById(ResourceUtil.getId(this, "tab_text"))).setText(ResourceUtil.getStringId(this, "friends"));
		((TextView)common_item[2].findViewById(ResourceUtil.getId(this, "tab_text"))).setText(ResourceUtil.getStringId(this, "recommend"));
	}
	private void initData() {
		// Must run before any page switch, since addActivity and back() use activityList and
		// children reach the group through this field.
		group = this;
		activityList = new ArrayList<Activity>();

	}
	
	private void initImageList(){
		imageList = new ArrayList<HashMap<Integer,Integer>>();
		HashMap<Integer, Integer> map_home = new HashMap<Integer,Integer>();
		map_home.put(0, ResourceUtil.getDrawableId(this, "common_tab_home_normal"));
		map_home.put(1, ResourceUtil.getDrawableId(this, "common_tab_home_selected"));
		
		HashMap<Integer, Integer> map_friend = new HashMap<Integer,Integer>();
		map_friend.put(0, ResourceUtil.getDrawableId(this, "common_tab_friend_normal"));
		map_friend.put(1, ResourceUtil.getDrawableId(this, "common_tab_friend_selected"));
		
		HashMap<Integer, Integer> map_recommend = new HashMap<Integer,Integer>();
		map_recommend.put(0, ResourceUtil.getDrawableId(this, "common_tab_recommend_normal"));
		map_recommend.put(1, ResourceUtil.getDrawableId(this, "common_tab_recommend_selected"));
		
		imageList.add(map_home);
		imageList.add(map_friend);
		imageList.add(map_recommend);


	}
	
	private void initLogSystem() {
		// The switch value is the constant 2, so this always calls L.turnOn(false) and the other
		// branches are not reached.
		switch (2) {
		case 2:
			L.turnOn(false);
			break;
		case 3:
			L.turnOn(true);
			break;
		
		default:
			L.turnOff();
			break;
		}
	}


	public int getmActivityState() {
		return mActivityState;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityList.remove(activity);
		}
	}

	public void backToTargetActivity(Activity targetActivity) {
		container.removeAllViews();
		// The record id here is the class name, while switchAndAddAnimation uses the numeric code,
		// so the page comes back as a new instance, with the Intent (and extras) it was opened with;
		// that instance adds itself to the stack in place of the target's entry.
		container.addView(getLocalActivityManager().startActivity(targetActivity.getClass().getName(), targetActivity.getIntent())
				.getDecorView());
		// When the shown activity is a different object than targetActivity, the old target entry
		// is dropped from the stack.
		if (getLocalActivityManager().getCurrentActivity() != targetActivity) {
			activityList.remove(targetActivity);
		}
	}

	public void backToTargetActivity(Class<? extends Activity> targetClass) {
		container.removeAllViews();
		// Uses the class name as id and a bare Intent, so no extras reach the page, and
		// activityList is left untouched.
		container.addView(getLocalActivityManager().startActivity(targetClass.getName(), new Intent(this, targetClass)).getDecorView());
	}
	
	public boolean checkLogin(){
		// Any login sign other than 0 counts as logged in.
		return  DataManager.getInstance().getLoginSign() != 0;
	}

	public void back() {
		Activity targetActivity = null;
		// The entry below the top is the one to return to, e.g. with [A, B, C] the entry C is
		// removed and B is shown again; with 0 or 1 entries the group finishes.
		if (activityList.size() > 1) {
			targetActivity = activityList.get(activityList.size() - 2);
		}

		if (targetActivity != null) {
			activityList.remove(activityList.size() - 1);
			backToTargetActivity(targetActivity);
		} else {
			finish();
		}
	}

	public void cleanActivityList() {
		activityList.clear();
	}

	public Activity getActivity(String activityName) {
		if (activityList != null) {
			// Scans from the newest entry so the most recent match wins. A name with a dot after
			// its first character is compared with the fully qualified class name; otherwise it is
			// compared with the simple name after the last dot, e.g. "RechargeActivity" matches
			// com.velvevo.sdkkit.entry.RechargeActivity. activityName must not be null.
			for (int i = activityList.size() - 1; i >= 0; i--) {
				Activity activity = activityList.get(i);
				String name = activity.getClass().getName();
				if (activityName.indexOf(".") > 0) {
					if (activityName.equals(name)) {
						return activity;
					}
				} else {
					int index = name.lastIndexOf(".");
					if (index != -1) {
						String thisActivityName = name.substring(index + 1);
						if (activityName.equals(thisActivityName)) {
							return activity;
						}
					}
				}
			}
		}
		return null;
	}
	public synchronized void startAlert(String title, String message, boolean hasPositiveButton, String positiveText, DialogInterface.OnClickListener positiveListener,
			boolean hasNegativeButton, String negativeText, DialogInterface.OnClickListener negativeListener) {
		// No dialog is built once the group is finishing; each button is added only when its flag
		// is true.
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(message);
			if (hasPositiveButton) {
				builder.setPositiveButton(positiveText, positiveListener);
			}
			if (hasNegativeButton) {
				builder.setNegativeButton(negativeText, negativeListener);
			}
			builder.create().show();
		}
	}

	public boolean isBack_shield_flag() {
		return back_shield_flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && back_shield_flag) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back presses are forwarded to the embedded child currently shown, which decides where to
		// go; with no child shown the group closes.
		if (getLocalActivityManager().getCurrentActivity() == null) {
			finish();
			return;
		}
		getLocalActivityManager().getCurrentActivity().onBackPressed();
	}
    public void hideBottom(){
    	// The cast requires the container's parent to be a RelativeLayout; a margin of 0 lets the
    	// page take the space that showBottom reserves.
    	RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
    	mLayoutParams.bottomMargin = 0;
    	container.setLayoutParams(mLayoutParams);
    	
    }
	public void showBottom(){
	    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
	    // 56 dp converted to pixels for this screen's density.
	    mLayoutParams.bottomMargin = UIUtil.dip2px(getApplicationContext(), 56.0F);
		container.setLayoutParams(mLayoutParams);
		
	}
	
	@Override
	public void onClick(View v) {
		// Any click on a view using this listener empties the page stack, so a later back()
		// finishes the group.
		cleanActivityList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setUI must come after setContentView because the container is looked up in that layout,
		// and initData must run before the page switch below.
		ActivityUtil.requestFullscreen(this);
		initLogSystem();
		setContentView(ResourceUtil.getLayoutId(this, "common_group"));

		initData();
		initAnimations();
	
		setUI();
		setData();

		// page is null when the extra is absent; the constant-first equals calls then all fail and
		// no page is started.
		page = this.getIntent().getStringExtra("page");
		String user = this.getIntent().getStringExtra("account");
		if ("third".equals(page)) {
			SwitchActivity(THIRDLOGIN, null, true);
		} else if ("recharge".equals(page)) {
			isQuota = this.getIntent().getBooleanExtra("isQuota", false);
			// The value is also kept in the static isQuota, which is what switchAndAddAnimation
			// puts into the RECHARGE Intent.
			SwitchActivity(RECHARGE, isQuota, true);
		} else if ("rechargecmcc".equals(page)) {
			SwitchActivity(RECHARGECMCC, null, true);
		} else if ("rechargect".equals(page)) {
			SwitchActivity(RECHARGECT, null, true);
		} else if ("recharge_cmccmm".equals(page)) {
			SwitchActivity(RECHARGECMCCMM, null, true);
		}else if("user_center".equals(page)){
			// The only launch that animates: no child is running yet, so only the incoming
			// next_animIn plays.
			switchAndAddAnimation(MainActivityGroup.USER_CENTER,null, true,true,true);
		}else if("login".equals(page)){
			SwitchActivity(LOGIN, user, true);
		}else if("serverlist".equals(page)){
			SwitchActivity(SERVERLIST, null, true);
		}else if("improveaccount".equals(page)){
			SwitchActivity(IMPROVEACCOUNT, null, true);
		}else if("accountlist".equals(page)){
			String tmpStatus = this.getIntent().getStringExtra("tmpUserStatus");
			SwitchActivity(ACCOUNTLIST, tmpStatus, true);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every cached bitmap once the group is destroyed.
		ImageCacheManager.getInstance().removeAllBitmapCache();
	}
	private void setData() {
	}	
	private void setListener() {
		home.setOnClickListener(this);
		friend.setOnClickListener(this);
		recommend.setOnClickListener(this);
	}
	private void setUI() {
		container = (LinearLayout)findViewById(ResourceUtil.getId(this, "content"));
	}
	/**
	 * Needs common_item and imageList filled by initCommon_Item and initImageList. The tab at
	 * index gets the item background and its selected icon (key 1), while the other two get no
	 * background and their normal icon (key 0). For index 1 the friend tab is highlighted; an
	 * index outside 0..2 leaves all three unhighlighted.
	 */
	public void SetFocus(int index) {
		for (int i = 0; i < 3; i++) {
			LinearLayout current = common_item[i];
			if (i != index) {
				current.findViewById(ResourceUtil.getId(
						MainActivityGroup.this, "tab_item"))
						.setBackgroundDrawable(null);
				current.findViewById(ResourceUtil.getId(
						MainActivityGroup.this, "tab_icon"))
						.setBackgroundResource(imageList.get(i).get(0));
			} else {
				current.findViewById(ResourceUtil.getId(
						MainActivityGroup.this, "tab_item"))
						.setBackgroundResource(ResourceUtil.getDrawableId(
								MainActivityGroup.this, "common_tab_item_bg"));
				current.findViewById(ResourceUtil.getId(
						MainActivityGroup.this, "tab_icon"))
						.setBackgroundResource(imageList.get(index).get(1));
			}
		}
	}
	public void switchAndAddAnimation(int targetActivity, Object param, boolean newTask, boolean isScale, boolean isDirectionUp) {
		Intent targetIntent = null;
		// The margin is set to 56 dp first and each handled case then clears it, so only the
		// default path leaves the bottom space in place.
		showBottom();
		switch (targetActivity) {
		/**充值*/
		case RECHARGE:
			targetIntent = new Intent(this, RechargeActivity.class);
			targetIntent.putExtra("isQuota", isQuota);
			hideBottom();
			break;
		case RECHARGE_HISTORY:
			// param must be a Map<String,String> here; a null param throws NullPointerException at
			// the first get.
			Map<String, String> map = (Map<String, String>) param ;
			targetIntent = new Intent(this, RechargeHistoryActivity.class);
			targetIntent.putExtra("gameIconUrl", map.get("gameIconUrl"));
			targetIntent.putExtra("gameName", map.get("gameName"));
			targetIntent.putExtra("account", map.get("account"));
			targetIntent.putExtra("where",map.get("where"));
			hideBottom();
			
			break;
       case USER_CENTER:
    	   targetIntent = new Intent(this, UserCenterActivity.class);
    	   hideBottom();
    	   break;
       case RECHARGE_HELP:
    	   targetIntent = new Intent(this, RechargeHelpActivity.class);
    	   // param must be non-null; its text becomes the "where" extra that RechargeHelpActivity
    	   // uses to pick its back target.
    	   targetIntent.putExtra("where", param.toString());
    	   hideBottom();
    	   break;
		default:
			// No screen here for this code: the container stays as it is.
			return;
		}

	
		if (newTask) {
			// With CLEAR_TOP the LocalActivityManager tears down a page already running under the
			// same id and starts it fresh instead of reusing it.
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		if (isScale) {
			Activity currentActivity = getLocalActivityManager().getCurrentActivity();
			if (currentActivity != null) {
				View currentView = currentActivity.getWindow().getDecorView();
				if (isDirectionUp) {
					// The outgoing view is animated before the new page starts; direction up picks
					// the next_ pair, otherwise the pre_ pair.
					currentView.startAnimation(next_animOut);
				} else {
					currentView.startAnimation(pre_animOut);
				}
			}
		}

		// The page code's decimal text is the embedded id, e.g. RECHARGE becomes "57", so each
		// code maps to one child instance.
		Window window = getLocalActivityManager().startActivity(targetActivity + "", targetIntent);
		View targetView = window.getDecorView();
		if (isScale) {
			if (isDirectionUp) {
				targetView.startAnimation(next_animIn);
			} else {
				targetView.startAnimation(pre_animIn);
			}
		}

		// The container holds one page at a time: the old view is removed before the new one is
		// added to fill it in both directions.
		container.removeAllViews();
		container.addView(targetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setBack_shield_flag(boolean backShieldFlag) {
		back_shield_flag = backShieldFlag;
	}

	public void setmActivityState(int state) {
		mActivityState = state;
	}

	public void cleanCurActivity() {
		// Drops the top entry without changing what is shown; on an empty stack this throws
		// IndexOutOfBoundsException.
		activityList.remove(activityList.size() - 1);
	}
	 public void exitDiaLog()
	  {
		 // Confirming dismisses the dialog and finishes the whole group; cancelling only dismisses
		 // it.
		 startAlert(null,getString(ResourceUtil.getStringId(this, "isexit_currentpage")), true,getString(ResourceUtil.getStringId(this, "determine")), new DialogInterface.OnClickListener()
		    {
		      @Override
		      public void onClick(DialogInterface dialog, int which)
		      {
		        dialog.dismiss();
		        finish();
		      }
		    }, true,getString(ResourceUtil.getStringId(this, "newsbox_cancal")), new DialogInterface.OnClickListener()
		    {
		      @Override
		      public void onClick(DialogInterface dialog, int which)
		      {
		        dialog.dismiss();
		      }
		    });
	  }
	
}
