// Stand-in for pdfviewpager, which no registry serves, with only the members this project uses.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

/**
 * A pager of the pages of one PDF. In a layout the attribute app:assetFileName names the PDF: an asset that the
 * app has copied to its cache folder (as MelnoriaApp does with CopyAssetThreadImpl), or an absolute file path.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("assetFileName", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
            String assetFileName = values.getString(0);
            values.recycle();
            if (assetFileName != null && !assetFileName.isEmpty()) {
                setAdapter(new PDFPagerAdapter(context, assetFileName));
            }
        }
    }
}
