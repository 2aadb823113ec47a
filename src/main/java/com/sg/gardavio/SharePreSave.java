/*
 * Keeps a list of pay codes mirrored in the private "zx" preferences under the keys item0, item1,
 * and so on. initData must run before any other call, because it sets shPreferences and loads the
 * entries. addData appends to the list and writes only the new entry. readData and removeData wipe
 * both the preferences and the list.
 */
package com.sg.gardavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.utils.Array;

public class SharePreSave {
	private static SharedPreferences shPreferences;
	private static Array<String> list = new Array<String>();
	public static void initData(Context context){
		shPreferences = context.getSharedPreferences("zx", Context.MODE_PRIVATE);
		// Reads item0 through item(n-1), where n is the number of stored keys; an absent key adds
		// an empty string.
		for(int i = 0;i < shPreferences.getAll().size();i++){
			String code = shPreferences.getString(new StringBuilder().append("item").append(i).toString(), "");
			list.add(code);
		}
	}
	
	private static void saveOneData(){ 
		// Only the newest entry is written, keyed by its index; for example, the third code added
		// is saved as item2.
		int count = list.size - 1;
		SharedPreferences.Editor edit = shPreferences.edit();  // 获取编辑器  
		edit.putString(new StringBuilder().append("item").append(count).toString(), list.get(count));
		edit.commit();  // 提交到磁盘  
		Log.i("zx", new StringBuilder().append("item").append(count).toString());
	}

	private static void removeOneData(int item){
		SharedPreferences.Editor edit = shPreferences.edit();  // 获取编辑器  
		edit.remove(new StringBuilder().append("item").append(item).toString());
		// Editor.clear is applied before the removals on commit, so every key in the "zx" file is
		// wiped, not only the one named.
		edit.clear();
		edit.commit();  // 提交到磁盘  
	}
	
	public static void readData(){
		if(list != null && list.size > 0){
			SharedPreferences.Editor edit = shPreferences.edit();  // 获取编辑器  
			for(int i = 0;i < list.size;i++){
				edit.remove(new StringBuilder().append("item").append(i).toString());
			}
			list.clear();
			edit.clear();
			edit.commit();  // 提交到磁盘  
		}
	}
	private static int getItemId(String paycode){
		// Always returns -1, whatever the paycode.
		return -1;
	}

	public static void addData(String paycode) {
			list.add(paycode);
			saveOneData();
	}

	public static void removeData(int index) {
		removeOneData(index);
		// The in-memory list is emptied as well, matching the cleared preferences.
		list.clear();
	}
	
	public static int getListSize(){
		return list.size;
	}

}
