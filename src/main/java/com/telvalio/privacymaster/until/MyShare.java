/*
 * Wraps one private SharedPreferences file named "preferences", which holds a password string
 * under "pass" and a Gson-serialised list under "arr".
 */
package com.telvalio.privacymaster.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalio.privacymaster.item.ItemSave;

import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MyShare {
	private SharedPreferences preferences;

	public MyShare(Context context) {
		preferences=context.getSharedPreferences("preferences",Context.MODE_PRIVATE);
	}

	public void putPass(String s){
		// apply writes to disk asynchronously, but getPass sees the new value at once.
		preferences.edit().putString("pass",s).apply();
	}

	public String getPass(){
		return preferences.getString("pass","");
	}

	public void putArr(ArrayList<ItemSave> arr){
		preferences.edit().putString("arr",new Gson().toJson(arr)).apply();
	}

	/**
	 * A missing or empty "arr" returns a new empty list without parsing, and otherwise every call
	 * parses the JSON into a fresh list.
	 */
	public ArrayList<ItemSave> getArr(){
		String s=preferences.getString("arr","");
		if(!s.isEmpty()){
			// The TypeToken subclass keeps the generic element type, so Gson builds ItemSave
			// objects rather than maps.
			Type type=new TypeToken<ArrayList<ItemSave>>(){}.getType();
			return new Gson().fromJson(s,type);
		}
		else return new ArrayList<>();
	}
}
