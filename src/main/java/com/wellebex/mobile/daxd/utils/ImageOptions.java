/*
 * Builds Glide RequestOptions that show one drawable while loading and another on failure.
 */
package com.wellebex.mobile.daxd.utils;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

	/**
	 * Uses the same drawable for both placeholder and error.
	 */
	public static RequestOptions placeholderOptions(int defaultImage) {
		return placeholderAndErrorOptions(defaultImage, 0);
	}

	public static RequestOptions placeholderAndErrorOptions(int defaultImage, int errorImage) {
		RequestOptions options = new RequestOptions();
		// A resource id of zero or less leaves the options empty, and errorImage is then ignored.
		if (defaultImage > 0) {
			options = options.placeholder(defaultImage);
			// A missing error drawable falls back to the placeholder.
			options = errorImage > 0 ? options.error(errorImage) : options.error(defaultImage);
		}
		return options;
	}

}
