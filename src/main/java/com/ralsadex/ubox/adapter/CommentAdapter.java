package com.ralsadex.ubox.adapter;

public class CommentAdapter {
}
