package com.ralsadex.ubox.model;

public class MenuModel {
}
