/*
 * Gson maps the JSON strings six_digits and random_alpha onto these two constants.
 */
package com.dratatec.sdk;

import com.google.gson.annotations.SerializedName;

public enum ServerTokenCaseCodeFormat {
	@SerializedName("six_digits")
	SixDigitsFormat,
	
	@SerializedName("random_alpha")
	RandomAlphaFormat,
}
