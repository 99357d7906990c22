/*
 * Callback that receives the position index of a clicked item.
 */
package com.ralsadex.ubox.listener;

public interface OneClickListener {
  void onItemClick(int position);
}
