/*
 * Holds one shared copy of the push tag and alias state and turns each add or delete call into a
 * TagAliasBean for TagAliasOperatorHelper.handleAction. Each public method sets isAliasAction and
 * an action code (2 to set, 3 to delete the alias, 4 to delete tags) before calling opreation.
 */
package com.lanridex.eduapp.jiguangpush;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {
	private static PushUtils utils;

	private int action = -1;
	private Set<String> tags = new HashSet<>();
	private String alias;
	private int sequence;
	//标记当前操作针对alias还是tags
	private boolean isAliasAction = false;
	private PushUtils() {

	}

	public static PushUtils getInstance() {
		if(utils == null) {
			synchronized (PushUtils.class) {
				if(utils == null) {
					utils = new PushUtils();
				}
			}
		}
		return utils;
	}

	public void addTags(Context context, Set<String> tags) {
		if(tags == null) return;

		// The caller's set is kept by reference, and deleteTags later sends whatever set is stored
		// here.
		this.tags = tags;
		isAliasAction = false;
		action = 2;
		opreation(context);
	}

	/**
	 * 修改 alias
	 * @param context
	 * @param alia
	 */
	public void addAlia(Context context, String alia) {
		isAliasAction = true;
		action = 2;
		alias = alia;
		opreation(context);
	}

	/**
	 * 删除tags
	 * @param context
	 */
	public void deleteTags(Context context) {
		isAliasAction = false;
		action = 4;
		opreation(context);
	}

	/**
	 * 删除alias
	 * @param context
	 */
	public void deleteAlia(Context context) {
		isAliasAction = true;
		action = 3;
		opreation(context);
	}

	private void opreation(Context context) {
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = action;
		// The sequence rises by one for every operation, starting at 1, so each request carries
		// its own number.
		sequence ++;
		if(isAliasAction) {
			if(null != alias) {
				tagAliasBean.alias = alias;
			}
		}else {
			if (null != tags) {
				tagAliasBean.tags = tags;
			}
		}
		tagAliasBean.isAliasAction = isAliasAction;
		TagAliasOperatorHelper.getInstance().handleAction(context,sequence,tagAliasBean);
	}
}
