package com.ralsadex.ubox.adapter;

public class CategoryMenuVideoAdapter {
}
