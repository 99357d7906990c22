package com.ralsadex.ubox.adapter;

public class CategoryMenuLivescoreAdapter {
}
