package com.ralsadex.ubox;

public class GlideApp {
}
