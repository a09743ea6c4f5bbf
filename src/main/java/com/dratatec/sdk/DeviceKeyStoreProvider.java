package com.dratatec.sdk;

/**
 * Use this provider to tell the SDK additional information about the low-level mechanism which it uses to
 * securely store the key material it needs. You're responsible for choosing where you want to store the
 * file for the key store, but the SDK doesn't dictate that you follow any particular convention.
 */
public interface DeviceKeyStoreProvider {
	/**
	 * In your implementation of this call, you need to delete the "default key store"
	 * as well as any other named key stores which the provider has saved to disk.
	 */
	void deleteAll();
	
	/**
	 * Returns the file path of the key store with the given name.
	 */
	String pathForNamedKeyStore(final String name);
	
	/**
	 * Gives the passphrase used both to load and to save the store with this name. It must return
	 * the same value each time, or a saved store cannot be loaded again.
	 */
	String passphraseForNamedKeyStore(final String name);
}
