package com.ralsadex.ubox.view;

public class RainbowProgressBar extends android.view.View {
public RainbowProgressBar(android.content.Context c){super(c);}
}
