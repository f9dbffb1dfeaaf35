package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydetec.jinggong.sdk.activity.beiwoknow.BeiwoKnowActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** The app's own route table (module App_jinggong_sdk, named by BuildConfig.ALL_MODULES) is loaded at start and opens its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SdkRouteTableTest {

    /** Links of the stand-in's data that stay empty, with where ("file:.path") and why. */
    private static final Pattern MAY_BE_EMPTY = Pattern.compile(
            // what a share sends, not opened in the app
            ".*\\.share\\w*\\.schema"
            // a head image without a link opens the photo viewer
            + "|app/album-case/detail\\.json:.*\\.headImages\\.images\\.schema"
            // a team member without a link gets no arrow and no tap
            + "|app/servant-profile/my-construction-team\\.json:.*"
            // a contract file without them shows no share button and no bottom bar
            + "|app/symfony/sign-contract/api/sign-contract/contract-info/detail(@\\w+)?\\.json:.*"
            // a repair order has no screen of its own in the app: without a link its row takes no tap
            + "|utopia-nrs-decorhub-plus/web/warranty/repair/home\\.json:\\.data\\.pendingOrder\\.orderList\\.schema");

    @Test
    public void aRouteOfTheSdkTableOpensItsScreen() {
        Router.create("beikejinggong://decorate/beiwo/know").navigate(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeiwoKnowActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Each link of the stand-in back end's data (a schema, the index config's designer page) names
     * a route of the tables loaded at start, or a page of the data folder that the stand-in serves.
     */
    @Test
    public void eachLinkOfTheStandInsDataNamesARouteOrAServedPage() throws Exception {
        File data = ApiStubServer.findDataDir();
        List<String> wrong = new ArrayList<>();
        try (Stream<Path> files = Files.walk(data.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                links(JsonParser.parseString(json), data.toPath().relativize(file) + ":", data, wrong);
            }
        }
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }

    private static void links(JsonElement element, String path, File data, List<String> wrong) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> links(item, path, data, wrong));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                String at = path + "." + entry.getKey();
                JsonElement value = entry.getValue();
                boolean link = entry.getKey().toLowerCase().endsWith("schema") || entry.getKey().equals("designerDetail");
                if (link && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String uri = value.getAsString();
                    if (uri.isEmpty() ? !MAY_BE_EMPTY.matcher(at).matches()
                            : uri.startsWith("{{base}}") ? !new File(data, uri.substring(8).replaceAll("\\?.*", "")).isFile()
                            : !uri.startsWith("http") && RouteTableLoader.routeTable.search(uri) == null) {
                        wrong.add(at + " = \"" + uri + "\"");
                    }
                } else {
                    links(value, at, data, wrong);
                }
            }
        }
    }
}
