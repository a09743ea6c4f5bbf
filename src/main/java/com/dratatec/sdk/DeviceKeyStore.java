package com.dratatec.sdk;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

/**
 * Simplifies storing and accessing the certificates which the SDK uses to secure
 * its operations.
 * 
 * When a named key store is first requested, it is loaded from the path the provider
 * gives for it. If that file doesn't exist, no error is thrown; the key store will
 * simply be empty.
 * 
 * Certificates added to the key store are kept in memory, but not on disk. To commit
 * them to disk, call save().
 */
public final class DeviceKeyStore extends KeyStore {
	/**
	 * The name used by getDefaultKeyStore for the shared store.
	 */
	private static final String DEFAULT_KEY_STORE_NAME = "_default";
	/**
	 * The cache is keyed weakly by the name string. An entry can be dropped once the caller no
	 * longer holds that key, and the store is then reloaded from disk on the next request. Access
	 * to it is not synchronized.
	 */
	private static WeakHashMap<String, DeviceKeyStore> sNamedKeyStores = new WeakHashMap<>();
	private static DeviceKeyStoreProvider sProvider;
	
	private String name;
	
	private DeviceKeyStore(final String name) {
		this.name = name;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
		super.delete();
	}
	
	/**
	 * Overridden so that callers cannot free the native store while it is still cached and shared.
	 */
	@Override
	public synchronized void delete() {
		// this is intentionally a no-op; the native store is only released through
		// super.delete() when this object is finalized.
	}
	
	/**
	 * Returns the cached key store with the given name, loading it from disk on first use.
	 */
	public static DeviceKeyStore getNamedKeyStore(final String name) {
		// Fails if setDeviceKeyStoreProvider has not been called.
		if (sProvider == null) throw new RuntimeException("No DeviceKeyStoreProvider is set");
		
		DeviceKeyStore keyStore = sNamedKeyStores.get(name);
		if (keyStore == null) {
			keyStore = new DeviceKeyStore(name);
			
			final String path = sProvider.pathForNamedKeyStore(name);
			File file = new File(path);
			if (file.exists()) {
				try {
					// Load failures are wrapped as unchecked exceptions, so this method declares
					// none.
					keyStore.loadFromEncryptedFile(path, sProvider.passphraseForNamedKeyStore(name));
				} catch (EncryptionException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			
			sNamedKeyStores.put(name, keyStore);
		}
		
		return keyStore;
	}
	
	public static DeviceKeyStore getDefaultKeyStore() {
		return getNamedKeyStore(DEFAULT_KEY_STORE_NAME);
	}
	
	public static void setDeviceKeyStoreProvider(final DeviceKeyStoreProvider provider) {
		sProvider = provider;
	}
	
	public static DeviceKeyStoreProvider getDeviceKeyStoreProvider() {
		return sProvider;
	}
	
	public static void clearMemoryCache() {
		sNamedKeyStores.clear();
	}
	
	/**
	 * Writes this key store, encrypted, to the path the provider gives for its name,
	 * creating the file if it doesn't exist yet.
	 * 
	 * We don't reload or reinitialize the KeyStore after committing it to disk.
	 * 
	 * Changes which are made to the KeyStore in memory do not become permanent until this
	 * is called.
	 */
	public void save() 
			throws IOException, InvalidKeyException {
		if (sProvider == null) throw new RuntimeException("No DeviceKeyStoreProvider is set");
		
		final String path = sProvider.pathForNamedKeyStore(name);
		
		File keyStoreFile = new File(path);
		// The file is created empty first, so saveAsEncryptedFile always writes to an existing
		// path.
		if (!keyStoreFile.exists()) {
			keyStoreFile.createNewFile();
		}
		this.saveAsEncryptedFile(path, DeviceKeyStore.sProvider.passphraseForNamedKeyStore(name));
	}
	
	public String getName() {
		return name;
	}
}
