/*
 * Finds the foreground Activity by reading the framework's list of window root views through
 * reflection and keeping the views whose context is an Activity. getActivityViews accepts that
 * list stored either as a View array or as an ArrayList. getAliveActivityViews drops finishing
 * activities, and getTopActivity picks the last one left. One instance is created lazily and keeps
 * the reflected objects for reuse.
 */
package com.rallero.common.crash;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自动获取顶部 Activity
 */
public class TopActivityTracker {

	private static TopActivityTracker instance;

	private Object windowManagerGlobal=null;

	private Field viewsField =null;

	public static TopActivityTracker getInstance() {
		if (instance == null) {
			instance = new TopActivityTracker();
		}
		return instance;
	}

	private TopActivityTracker() {
		// Reflection on the framework's window list. On failure both fields stay null, and
		// getActivityViews then returns an empty list.
		try {
			Class<?> wmgCls;

			wmgCls = Class.forName("android.view.WindowManagerGlobal");
			Method wmg = null;
			wmg = wmgCls.getDeclaredMethod("getInstance");
			wmg.setAccessible(true);
			windowManagerGlobal = wmg.invoke(null);
			viewsField = wmgCls.getDeclaredField("mViews");
			viewsField.setAccessible(true);
		} catch (Exception e) {

		}

	}

	public boolean isViewArray(){
		// Precondition: viewsField must be non-null, which getActivityViews checks before calling
		// this.
		return viewsField.getType() == View[].class;
	}

	public boolean isViewList() {
		return viewsField.getType() == ArrayList.class;
	}


	/**
	 * Reads mViews from the stored WindowManagerGlobal instance and returns null if access is
	 * refused.
	 */
	public Object getViews() {
		try {
			return viewsField.get(windowManagerGlobal);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取 所有 ActivityViews
	 */
	public List<View> getActivityViews(){

		if (viewsField == null) {
			return new ArrayList<>();
		}
		Object obj = getViews();
		List<View> activityViews = new ArrayList<>();

		// At most one of the two branches matches, depending on how mViews is declared.
		if (isViewArray()){
			View [] views = (View[]) obj;
			for(View v : views){
				// Only root views whose context is itself an Activity are kept.
				if (v.getContext() instanceof Activity){
					activityViews.add(v);
				}
			}
		}

		if (isViewList()){
			List<View> views = (List<View>)obj;
			for(View v: views){
				if (v.getContext() instanceof  Activity){
					activityViews.add(v);
				}
			}
		}

		return activityViews;
	}

	/**
	 * 获取所有 非销毁的 Activity
	 */
	public List<View> getAliveActivityViews(){
		List<View> views =getActivityViews();
		Iterator<View> viewItr = views.iterator();
		while (viewItr.hasNext()){
			// The cast holds because getActivityViews keeps only views with an Activity context.
			// The iterator's remove lets the list shrink while it is being scanned.
			Activity activity = (Activity) viewItr.next().getContext();
			if (activity.isFinishing()){
				viewItr.remove();
			}
		}
		return views;
	}

	/**
	 * 获取顶部 Activity
	 */
	public Activity getTopActivity(){

		List<View> views = getAliveActivityViews();
		if(views == null || views.size() ==0){
			return null;
		}

		int lastIndex = views.size() -1;
		Activity activity;

		// Scans from the end, so the last listed alive Activity window counts as the top. For
		// example, windows for A then B give B.
		for (int i = lastIndex; i >=0; i--){
			View view = views.get(i);
			Context context = view.getContext();
			if (context instanceof Activity){
				activity = (Activity) context;
				return activity;
			}
		}

		return null;
	}


}
