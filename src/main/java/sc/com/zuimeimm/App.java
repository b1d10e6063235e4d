/*
 * Sets up process-wide state when the application starts. onCreate publishes the instance in a
 * static field and reads the region file into three index-aligned lists for the pickers. The
 * upload manager is built on first request and pointed at a fixed host when the system property is
 * set. The region lists are read once at launch and never reloaded.
 */
package sc.com.zuimeimm;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import sc.com.zuimeimm.bean.JsonBean;

/**
 * The application: a static handle on itself, the upload manager, and the province / city /
 * district lists of the region pickers, read from assets/region.json.
 */
public class App extends Application {

    /**
     * Null until onCreate runs; it is set once and read through getContext.
     */
    public static App context;

    private UploadManager uploadManager;

    /**
     * The three levels are index-aligned: element i of options2Items holds the cities of province
     * i, and element j of options3Items.get(i) holds the areas of city j of that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<List<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private List<List<List<JsonBean.AreaBean>>> options3Items = new ArrayList<>();

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initRegionData();
    }

    /**
     * Uploads go to the upload host of the system property "app.server" when it is set, else to
     * the upload service's own hosts.
     */
    public UploadManager getUploadManager() {
        // Built on the first call and reused after that. The property is read only then, so a
        // later change to it has no effect.
        if (uploadManager == null) {
            String server = System.getProperty("app.server");
            if (server == null || server.isEmpty()) {
                uploadManager = new UploadManager();
            } else {
                // Strips one leading http or https scheme and any trailing slashes, so a value
                // made of scheme, host and slashes leaves the bare host that FixedZone is given.
                String host = server.replaceFirst("^https?://", "").replaceAll("/+$", "");
                uploadManager = new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{host})).build());
            }
        }
        return uploadManager;
    }

    private void initRegionData() {
        try (InputStream in = getAssets().open("region.json")) {
            List<JsonBean> provinces = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<List<JsonBean>>() { }.getType());
            for (JsonBean province : provinces) {
                // A missing children list becomes an empty one, so every level the pickers read is
                // a list, never null.
                List<JsonBean.CityBean> cities = province.children != null ? province.children : new ArrayList<JsonBean.CityBean>();
                List<List<JsonBean.AreaBean>> areas = new ArrayList<>();
                for (JsonBean.CityBean city : cities) {
                    areas.add(city.children != null ? city.children : new ArrayList<JsonBean.AreaBean>());
                }
                // The three adds run back to back, after the city and area lists are complete, so
                // the lists grow together and keep the same size.
                options1Items.add(province);
                options2Items.add(cities);
                options3Items.add(areas);
            }
        } catch (Exception e) {
            // Only the trace is printed and the app keeps running. The lists keep whatever was
            // added before the failure, which is nothing when the parse itself fails.
            e.printStackTrace();
        }
    }

    public List<JsonBean> getOptions1Items() {
        return options1Items;
    }

    public List<List<JsonBean.CityBean>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<JsonBean.AreaBean>>> getOptions3Items() {
        return options3Items;
    }
}
