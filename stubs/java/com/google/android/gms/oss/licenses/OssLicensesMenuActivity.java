// Stand-in for play-services-oss-licenses, which no registry serves, with only the members this project calls.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the open source libraries the app is built with and their licences. */
public class OssLicensesMenuActivity extends Activity {

    // the libraries of the build (pom.xml) with their licences
    private static final String[] LICENSES = {
        "AndroidX libraries\nApache License 2.0",
        "Material Components for Android\nApache License 2.0",
        "Kotlin standard library, kotlinx.coroutines\nApache License 2.0",
        "Dagger\nApache License 2.0",
        "Apache Commons Lang\nApache License 2.0",
        "Timber\nApache License 2.0",
        "ThreeTenABP\nApache License 2.0",
        "Android-Job\nApache License 2.0",
        "MaterialDateTimePicker\nApache License 2.0",
        "ZXing Android Embedded\nApache License 2.0",
        "LeakCanary\nApache License 2.0",
        "Parse SDK for Android\nBSD License",
        "MPAndroidChart\nApache License 2.0",
        "MaterialRangeBar\nApache License 2.0",
        "PdfViewPager\nApache License 2.0",
        "CookieBar2\nApache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(list);
    }
}
