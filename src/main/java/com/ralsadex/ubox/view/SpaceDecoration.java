package com.ralsadex.ubox.view;

public class SpaceDecoration {
}
