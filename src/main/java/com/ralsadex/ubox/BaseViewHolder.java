/*
 * Base RecyclerView holder that records the bound position and then, on every bind, has the
 * subclass reset its views through clear.
 */
package com.ralsadex.ubox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
	private int mCurrentPosition;

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public void onBind(int position) {
		mCurrentPosition = position;

		clear();
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	protected abstract void clear();
}
