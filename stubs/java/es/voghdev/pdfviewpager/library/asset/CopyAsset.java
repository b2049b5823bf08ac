// Stand-in for pdfviewpager, which no registry serves, with only the members this project calls.
package es.voghdev.pdfviewpager.library.asset;

/** Copies an asset of the app to a file. */
public interface CopyAsset {

    /** Told on the caller's handler how a copy ended. */
    interface Listener {
        void success(String assetName, String destinationPath);

        void failure(Exception e);
    }

    void copy(String assetName, String destinationPath);
}
