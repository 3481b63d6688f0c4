/*
 * The enum only names the buttons; the check and the reset to VIEW_NONE happen in the code that
 * holds the current value.
 */
package com.velvevo.sdkkit.util;

/**
 * Which button started the action under way; a second click is ignored until it is VIEW_NONE again.
 */
public enum ClickedViews {
	VIEW_NONE, VIEW_ACCOUNT_ITEM, VIEW_FIND_PWD, VIEW_REGISTER, VIEW_LOGIN_BUTTON, VIEW_QUICK_LOGIN,
	VIEW_THRID_CLIENT, VIEW_BUTTON_BACK, VIEW_BUTTON_HELP
}
