package com.ralsadex.ubox.parser;

public class FaqParser {
}
