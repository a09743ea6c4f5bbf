package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the PDF viewer view: its renderer (native Pdfium) does not run on the JVM. It
 * inflates from layouts, remembers the file it was asked to load (see {@link #getLoadedFile()})
 * and draws nothing; a file that cannot be read is reported to the error listener, as the
 * viewer does.
 */
public class PDFView extends RelativeLayout {

    private File loadedFile;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file of the last {@link Configurator#load()}, or null. */
    public File getLoadedFile() {
        return loadedFile;
    }

    /** Collects the load options; {@link #load()} takes the file. */
    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        /**
         * Reports an unreadable file before returning; the real viewer decodes in the background
         * and reports errors afterwards.
         */
        public void load() {
            loadedFile = file;
            if ((file == null || !file.canRead()) && onErrorListener != null) {
                onErrorListener.onError(new FileNotFoundException(String.valueOf(file)));
            }
        }
    }
}
