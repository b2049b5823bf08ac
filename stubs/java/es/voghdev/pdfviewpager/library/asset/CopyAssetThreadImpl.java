// Stand-in for pdfviewpager, which no registry serves, with only the members this project calls.
package es.voghdev.pdfviewpager.library.asset;

import android.content.Context;
import android.os.Handler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the asset on a new thread and reports the result, if a listener is given, through the handler. */
public class CopyAssetThreadImpl implements CopyAsset {

    private final Context context;
    private final Handler handler;
    private final Listener listener;

    public CopyAssetThreadImpl(Context context, Handler handler) {
        this(context, handler, null);
    }

    public CopyAssetThreadImpl(Context context, Handler handler, Listener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void copy(final String assetName, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File destination = new File(destinationPath);
                    File folder = destination.getParentFile();
                    if (folder != null) folder.mkdirs();
                    try (InputStream in = context.getAssets().open(assetName);
                         OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    }
                    report(new Runnable() {
                        @Override
                        public void run() {
                            listener.success(assetName, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    report(new Runnable() {
                        @Override
                        public void run() {
                            listener.failure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void report(Runnable call) {
        if (listener != null && handler != null) handler.post(call);
    }
}
