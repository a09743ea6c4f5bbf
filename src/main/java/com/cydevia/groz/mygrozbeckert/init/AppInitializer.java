package com.cydevia.groz.mygrozbeckert.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import bolts.Task;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.search.SearchManager;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;

import eu.quadanex.CouchResource.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

/**
 * This class does all Initialization needed for the app to work correctly.
 */
public class AppInitializer {

    private static final String TAG = "AppInitializer";

    @Inject Manager resourceManager;
    @Inject AppPreferences preferences;
    @Inject SearchManager searchManager;

    private String baseDirectory;
    private String precacheDirectory;
    private Context context;

    public AppInitializer(String baseDirectory, String precacheDirectory, Context context) {
        this.baseDirectory = baseDirectory;
        this.precacheDirectory = precacheDirectory;
        this.context = context;
        MainApplication.getComponent().inject(this);
    }

    String getBaseDirectory() {
        return baseDirectory;
    }

    String getPrecacheDirectory() {
        return precacheDirectory;
    }

    /**
     * Records the app version code, then unpacks the precache in the background; the Boolean is
     * true on success.
     */
    Task<Boolean> initAsync() {
        if (!needsInitialization()) {
            // Callers must check needsInitialization() first.
            throw new RuntimeException("Only call this method on first start.");
        }

        // Stays 0 if the package lookup fails, which is below the reset threshold and triggers a
        // wipe next start.
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        preferences.setVersionCode(versionCode);

        return Task.callInBackground(() -> {
            Log.d(TAG, "initAsync start");
            return copyAllAttachmentsToPrecacheDirectory();
        });

    }

    /**
     * Checks if we have to ask the user for his prefered division.
     * This is the case if it has not been asked before.
     * @return true if the user needs to be ask for his prefered division.
     */
    boolean needsDivisionSelection() {
        Division prefdiv = preferences.getPreferedDivision();
        return prefdiv == null;
    }

    /**
     * Checks if the app needs to be initialized.
     * This should be called on the startup of the app and only do initialization if neccessary.
     * It does not include pulling new data from the server.
     * @return true if initialization is needed
     */
    boolean needsInitialization() {
        // A missing stored or current checksum counts as a change, so init runs again.
        String lastChecksum = preferences.getLastPrecacheChecksum();
        String currentChecksum = getChecksum("precache.zip");
        boolean needsReindex = lastChecksum == null
                || currentChecksum == null
                || !lastChecksum.equals(currentChecksum);

        // A missing preferred division alone also counts as needing initialization.
        return needsReindex || needsDivisionSelection();
    }

    private boolean copyAllAttachmentsToPrecacheDirectory() {
        Log.d(TAG, "start copyAllAttachmentsToPrecacheDirectory()");

        if (!needsInitialization()) {
            // Returns true without unpacking when the precache is already current, for example
            // when only the division is missing.
            return true;
        }

        // Computed before extracting so the stored checksum matches the asset that was unpacked.
        String checksum = getChecksum("precache.zip");

        ZipInputStream zin;
        try {
            zin = new ZipInputStream(context.getAssets().open("precache.zip"));

            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {

                if (ze.isDirectory()) {
                    // Entry names are joined straight onto the precache path.
                    File dir = new File(precacheDirectory + "/" + ze.getName());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    FileOutputStream fout = new FileOutputStream(precacheDirectory + "/" + ze.getName());
                    final int BUFFER = 16384;
                    byte[] buffer = new byte[BUFFER];
                    int count;

                    // Reads only the current entry; -1 marks its end, not the end of the zip.
                    while ((count = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                    zin.closeEntry();
                    fout.close();
                }
            }

            zin.close();

            // Databases are copied before the checksum is saved, so a failed copy is retried on
            // the next start.
            copyFileToBaseDirectory("database.sqlite");
            copyFileToBaseDirectory("fulltext_index.sqlite");

            // this is only saved here if the complete update was successful
            preferences.setLastPrecacheChecksum(checksum);

            return true;
        } catch (Exception e) {
            Log.e(TAG, "unzip error", e);
            return false;
        }
    }

    /**
     * Copies a file from the precache directory into the base directory only if it is not already
     * there; existing files are never overwritten. A failed copy is deleted and thrown on.
     */
    private void copyFileToBaseDirectory(String name) throws IOException {
        File dbFile = new File(baseDirectory.concat("/" + name));
        if (!dbFile.exists()) {
            if (precacheDirectory != null) {
                String existingPath = precacheDirectory.concat("/" + name);
                File existingDbFile = new File(existingPath);
                if (existingDbFile.exists()) {
                    // copy the precached file into the base directory
                    try {
                        InputStream dbInput = new FileInputStream(existingDbFile);
                        OutputStream dbOutput = new FileOutputStream(dbFile, false);

                        byte[] dbBuffer = new byte[1024];
                        int dbLength;
                        // Stops on 0 as well as -1; FileInputStream returns 0 only for an empty
                        // buffer, so this ends at end of file.
                        while ((dbLength = dbInput.read(dbBuffer)) > 0){
                            dbOutput.write(dbBuffer, 0, dbLength);
                        }

                        //Close the streams
                        dbInput.close();
                        dbOutput.close();
                    } catch (IOException e) {
                        Log.e(TAG, "copy db error", e);
                        dbFile.delete();
                        throw e;
                    }
                }
            }

        }
    }

    /**
     * Gets the checksum of an asset file. This can be used to determine, whether an file was
     * altered since the last installation.
     * @return The SHA-1 Checksum as an String or null if something goes wrong
     */
    private String getChecksum(String filename ) {
        String returnVal = null;
        try {
            //Use SHA-1 algorithm
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");

            //Get the checksum
            InputStream czin = context.getAssets().open(filename);
            byte[] cbuffer = new byte[128*1024];
            int cread;
            while ((cread = czin.read(cbuffer)) != -1) {
                sha1Digest.update(cbuffer, 0, cread);
            }
            czin.close();
            byte[] result  = sha1Digest.digest();

            //Make it a hex
            if (result != null) {
                returnVal = "";
                for (byte b : result) {
                    // Adding 0x100 then dropping the first char pads each byte to two hex digits,
                    // for example 0x0a gives "10a", then "0a".
                    returnVal += Integer.toString( ( b & 0xff ) + 0x100, 16).substring( 1 );
                }
            }

        } catch (Exception e) {
        }
        return returnVal;
    }

}
