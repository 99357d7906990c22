package com.ralsadex.ubox.utils;

public class MHtppClient {
}
