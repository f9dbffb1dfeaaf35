/*
 * Checks the source that ApiManagerProcessor writes for the shared Apt.API interface. It runs the
 * processor through Apt.run and looks for fragments of the generated text. The first test expects
 * a single HomeApi class that covers the two methods carrying @ApiManager. The second test renames
 * the package and the class to show that underscores carry through into the qualified name.
 */
package com.cydetec.apt;

import com.cydetec.apt.apimanager.ApiManagerProcessor;

import org.junit.Test;

import static com.cydetec.apt.Apt.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ApiManagerProcessorTest {

    @Test
    public void writesOneManagerPerGroupWithASendMethodPerApi() throws Exception {
        // Apt.API gives getHome (GET, needCache, dialog tips) and save (JSON, showLoading false)
        // the same packageName and name, so both are expected to land in one class.
        Apt apt = Apt.run(new ApiManagerProcessor(), Apt.API);

        assertEquals("[]", apt.errors.toString());
        // generated is a TreeMap, so its keySet prints the qualified names in sorted order; a
        // single entry means no other file was written.
        assertEquals("[demo.gen.HomeApi]", apt.generated.keySet().toString());
        String api = apt.generated.get("demo.gen.HomeApi");
        assertHas(api, "public class HomeApi implements LifeListener",
                "public HomeApi(BaseActivity context)",
                "public Map<String, LinkCall> mCallCache",
                // GET: the API's own parameters, loading shown, a cache and a failure dialog
                "public void getHome(String cityId, int pageNo, int pageSize) {\n    mContext.showLoading();",
                "RetrofitFactory.createRetrofitService(Api.class).getHome(cityId, pageNo, pageSize);",
                "public interface ListenerGetHome {\n    void successGetHome(Api.Home data);",
                "void failGetHome(BaseResultDataInfo entity);",
                "public void setListener_getHome(ListenerGetHome listenerGetHome)",
                "private Api.Home cache_getHome_java_lang_String_int_int;",
                "private void saveToDisk_cache_getHome_java_lang_String_int_int(",
                "private void loadFromDisk_cache_getHome_java_lang_String_int_int(final String key)",
                "public interface DialogListenerGetHome {\n    void tips(BaseResultDataInfo entity);",
                "public CustomDialog mCustomDialog;",
                // JSON: one JSON string as the body, no loading shown
                "public void save(String dataJson) {\n     RequestBody body =",
                ".save(body);",
                "public void onDestroy()", "mCustomDialog.dismiss();");
        // getOptions carries no @ApiManager, so nothing named after it may appear in the class.
        assertFalse(api.contains("getOptions"));
        // save leaves needCache unset, so no cache field or disk helpers are expected for it.
        assertFalse(api.contains("cache_save"));
    }

    @Test
    public void namesTheManagerByAPackageAndNameWithUnderscores() throws Exception {
        // String.replace swaps every occurrence, so both annotations move to demo.my_gen and
        // Home_Api and still share one class.
        Apt apt = Apt.run(new ApiManagerProcessor(), Apt.API.replace(
                "packageName = \"demo.gen\", name = \"HomeApi\"", "packageName = \"demo.my_gen\", name = \"Home_Api\""));

        assertEquals("[]", apt.errors.toString());
        assertEquals("[demo.my_gen.Home_Api]", apt.generated.keySet().toString());
    }
}
