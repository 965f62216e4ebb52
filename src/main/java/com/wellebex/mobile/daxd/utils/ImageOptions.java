package com.wellebex.mobile.daxd.utils;

import com.bumptech.glide.f.g_2;

public class ImageOptions {

	public static g_2 placeholderOptions(int defaultImage) {
		return placeholderAndErrorOptions(defaultImage, 0);
	}

	/**
	 * Nothing is applied unless defaultImage is positive. In that case errorImage is used when
	 * positive, otherwise defaultImage is reused in its place.
	 */
	public static g_2 placeholderAndErrorOptions(int defaultImage, int errorImage) {
		g_2 options = new g_2();
		if (defaultImage > 0) {
			options = options.b(defaultImage);
			options = errorImage > 0 ? options.a(errorImage) : options.a(defaultImage);
		}
		return options;
	}

}
