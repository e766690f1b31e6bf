/*
 * Shows a list of apps in a RecyclerView, each row with an icon, a name and a locked or unlocked
 * icon, and reports taps through AppClickResult with the tapped position. A caller can mark one
 * position with setSelectedPos and then have that row rebound. On that bind the row plays the
 * lock-icon animation once, and the mark resets to -1 so later binds show a static icon.
 */
package com.telvalio.privacymaster.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalio.privacymaster.R;
import com.telvalio.privacymaster.custom.LockView;
import com.telvalio.privacymaster.item.ItemApp;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
	private ArrayList<ItemApp> arr;
	private Context context;
	private AppClickResult appClickResult;
	/**
	 * Position that should animate on its next bind; -1 means none.
	 */
	private int selectedPos;

	/**
	 * Takes effect only when that row is next bound, such as after notifyItemChanged on the same
	 * position, because this method does not trigger a rebind itself.
	 */
	public void setSelectedPos(int pos){
		this.selectedPos=pos;
	}

	public interface AppClickResult{
		void onItemClick(int pos);
	}


	public AppAdapter(Context context,ArrayList<ItemApp>arr,AppClickResult appClickResult) {
		this.context = context;
		this.arr = arr;
		this.appClickResult=appClickResult;
		// -1 matches no adapter position, so every row starts with a static icon.
		selectedPos=-1;
	}

	@NonNull
	@Override
	public AppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view= LayoutInflater.from(context).inflate(R.layout.item_app,viewGroup,false);
		return new ViewHolder(view,appClickResult);
	}

	@Override
	public void onBindViewHolder(@NonNull AppAdapter.ViewHolder viewHolder, int i) {
		ItemApp itemApp=arr.get(i);
		viewHolder.tvName.setText(itemApp.getAppName());
		viewHolder.imIcon.setImageDrawable(itemApp.getIcon());
		// Example: with selectedPos 3, row 3 animates toward its isLock state and clears the mark,
		// while every other row picks its drawable directly from isLock.
		if(i!=selectedPos){
			if(itemApp.isLock()){
				viewHolder.imLock.setImageResource(R.drawable.ic_locked);
			}else{
				viewHolder.imLock.setImageResource(R.drawable.ic_unlocked);
			}
		}
		else {
			// the toggled item animates its lock icon once
			viewHolder.imLock.setImageWithAnim(itemApp.isLock());
			// Reset so that a later rebind of the same row, for example after scrolling, does not
			// replay the animation.
			selectedPos=-1;
		}
	}

	@Override
	public int getItemCount() {
		return arr.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView imIcon;
		LockView imLock;
		TextView tvName;
		AppClickResult appClickResult;


		ViewHolder(@NonNull View itemView,AppClickResult appClickResult) {
			super(itemView);
			this.appClickResult=appClickResult;
			imIcon=itemView.findViewById(R.id.im_item_app);
			imLock=itemView.findViewById(R.id._im_item_lock);
			tvName=itemView.findViewById(R.id.tv_app_name);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// getLayoutPosition gives the row's place in the current layout, which the caller uses
			// to index its own list.
			appClickResult.onItemClick(getLayoutPosition());
		}
	}
}
