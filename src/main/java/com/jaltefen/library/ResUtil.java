/*
 * Resolves strings and resource IDs by name within the app's own package, through getIdentifier.
 * All of these use one shared instance and a static context, which each getResUtil call replaces,
 * so lookups use the context passed most recently.
 */
package com.jaltefen.library;

import android.content.Context;

class ResUtil {

	static Context context;

	private ResUtil(Context context) {

	}

	/**
	 * The holder class builds the instance on first use; the constructor ignores its argument, so
	 * only the static context matters.
	 */
	public static final ResUtil getResUtil(Context mContext) {
		context = mContext;
		return ResUtil.ResUtilHolder.INSTANCE;
	}

	private static class ResUtilHolder {
		private static final ResUtil INSTANCE = new ResUtil(context);
	}

	public String getResStr(String name) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getResources().getString(getStringId(name));
	}

	public int getLayoutId(String name) {

		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public int getStringId(String name) {

		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	public int getDrawableId(String name) {

		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	public int getStyleId(String name) {

		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	public int getId(String name) {

		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}
	public int getColorId(String name){
		
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

}
