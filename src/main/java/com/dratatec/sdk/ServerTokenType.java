/*
 * Gson reads and writes these four constants under the lower-case JSON names annotated on each.
 */
package com.dratatec.sdk;

import com.google.gson.annotations.SerializedName;

public enum ServerTokenType {
	@SerializedName("creative")
	CreativeToken,
	
	@SerializedName("handshake") 
	HandshakeToken,
	
	@SerializedName("activation")
	ActivationToken,
	
	@SerializedName("data")
	DataToken,
}
