// Stand-in for Slidr's SlidrInterface: the handle Slidr.attach returns (the app calls nothing on it).
package com.r0adkll.slidr.model;

public interface SlidrInterface {
}
