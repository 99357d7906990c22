package com.ralsadex.ubox;

public class GlideOptions {
}
