package android.content.arsc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ManifestInfo;

import com.tencent.litchi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLoaderTest {
    @Test
    public void resourceTableOfBuildGivesAppLabel() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        ManifestInfo info = new ManifestInfo();
        info.labelRef = "@" + R.string.app_name;
        try (ZipFile apk = new ZipFile(config.getProperty("android_resource_apk"))) {
            ResourceLoader.load(info, apk.getInputStream(apk.getEntry("resources.arsc")));
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), info.label);
    }
}
