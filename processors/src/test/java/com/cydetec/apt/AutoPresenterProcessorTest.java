/*
 * Checks what AutoPresenterProcessor writes for the pages that page() builds, reading their server
 * APIs from Apt.API or an edited copy of it. It looks at the presenter named Auto plus the
 * annotation's name, and at the Nullable bean written for the result type. The cases cover a
 * refresh presenter with a main and an assist API, and the NET presenter's choice between
 * CacheStatePresenter and NetStatePresenter. They also cover pages that are skipped or reported,
 * List and array parameters, and the defaults filled into the Nullable bean.
 */
package com.cydetec.apt;

import com.cydetec.apt.autopresenter.AutoPresenterProcessor;

import org.junit.Test;

import static com.cydetec.apt.Apt.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AutoPresenterProcessorTest {

    /**
     * Builds class <name>Page in package demo; values are pasted into the annotation as they
     * stand, for example "HomePresenter" gives HomePresenterPage annotated with name
     * HomePresenter.
     */
    private static String page(String name, String values) {
        return "package demo;\n"
                + "import com.cydetec.annotation.AutoPresenter;\n"
                + "@AutoPresenter(packageName = \"demo.gen\", name = \"" + name + "\", " + values + ")\n"
                + "public class " + name + "Page {}";
    }

    @Test
    public void writesRefreshPresenterForMainAndAssistApi() throws Exception {
        // getHome comes first in serverApis and is expected as the main API; getOptions is
        // expected as an assist API. With no presenterType given, the expected base is
        // RefreshStatePresenter.
        Apt apt = Apt.run(new AutoPresenterProcessor(), Apt.API, page("HomePresenter",
                "serverApis = {\"getHome\", \"getOptions\"}, isRelatedMain = true,\n"
                        + "form = {AutoPresenter.FormEm.GET, AutoPresenter.FormEm.GET}"));

        assertEquals("[]", apt.errors.toString());
        // The Nullable bean for getHome's Home result is expected in a nullable subpackage of
        // demo.gen, named Nullable_ plus the bean's simple name.
        assertHas(apt.generated.get("demo.gen.nullable.Nullable_Home"),
                "public class Nullable_Home extends Api.Home implements Nullable");
        // cityId is expected as a protected field and pageSize as a public field defaulting to 20,
        // while pageNo passes straight into the request.
        assertHas(apt.generated.get("demo.gen.AutoHomePresenter"),
                "public abstract class AutoHomePresenter extends RefreshStatePresenter<Api.Home, BaseItemDto> implements LifeListener",
                // main API: its parameters but the page become fields the request reads
                "protected String param_getHome_cityId;", "public int param_getHome_pageSize = 20;",
                "public void add_params_getHome(String cityId, int pageSize)",
                "public AutoHomePresenter(PullRefreshRecycleView contentView)",
                ".getHome(this.param_getHome_cityId, pageNo, this.param_getHome_pageSize);",
                "public void setListener_getHome(ListenerGetHome listener_getHome)",
                "public boolean canLoadMore(Api.Home responseData)",
                "private final Nullable_Home nullable_getHome = new Nullable_Home();",
                "nullable_getHome.title = \"\";", "return nullable_getHome;",
                // assist API: its own request, result, ready flag and refresh
                "public void getOptions(String type)", "readyFlag_getOptions = true;",
                "public Api.Home getReturn_getOptions()",
                "return super.isDataReady() && return_getOptions != null ;",
                "return  readyFlag_getOptions;",
                "getOptions(\tparam_getOptions_type);\n    }\n\n    return super.refreshData(isPull);",
                "public void onActivityDestroy() {\n    this.onDestroy();");
    }

    @Test
    public void netPresenterCachesUnlessTheFirstNeedCacheIsFalse() throws Exception {
        String net = "serverApis = {\"getHome\"}, form = {AutoPresenter.FormEm.GET}, "
                + "presenterType = AutoPresenter.PresenterType.NET";
        // Both pages go into one run, so a single processor pass must write both presenters;
        // Cached leaves needCache unset and Plain sets it to {false}.
        Apt apt = Apt.run(new AutoPresenterProcessor(), Apt.API,
                page("Cached", net), page("Plain", net + ", needCache = {false}"));

        assertEquals("[]", apt.errors.toString());
        // The cached base is expected to take an AppCompatActivity, where the refresh presenter
        // takes a PullRefreshRecycleView.
        assertHas(apt.generated.get("demo.gen.AutoCached"), "extends CacheStatePresenter<Api.Home>",
                "public AutoCached(AppCompatActivity activity)");
        // needCache = {false} on the first API is enough to switch to NetStatePresenter.
        assertHas(apt.generated.get("demo.gen.AutoPlain"), "extends NetStatePresenter<Api.Home>");
    }

    @Test
    public void skipsNoClassAndNoApiAndReportsAnUnknownApi() throws Exception {
        // Three pages: one with an empty serverApis, one naming a method Api lacks, and an
        // interface rather than a class; the last has getHome but an empty form.
        Apt apt = Apt.run(new AutoPresenterProcessor(), Apt.API,
                page("NoApi", "serverApis = {}, form = {}"),
                page("Unknown", "serverApis = {\"getNothing\"}, form = {AutoPresenter.FormEm.GET}"),
                "package demo;\n@com.cydetec.annotation.AutoPresenter(packageName = \"demo.gen\", name = \"Face\",\n"
                        + "serverApis = {\"getHome\"}, form = {}) interface Face {}");

        // Nothing at all is written, not even the Nullable bean, so the unknown API leaves no
        // partial output.
        assertTrue(apt.generated.isEmpty());
        // Only the unknown name is reported, with its index in serverApis; the empty page and the
        // interface pass without errors.
        assertEquals("[serverApis[0] getNothing is no method of a @ServerApi type]", apt.errors.toString());
    }

    @Test
    public void takesListAndArrayParameters() throws Exception {
        // Replaces getOptions with one method taking a List and an int[], and another taking a
        // List alone.
        String api = Apt.API.replace("Call<Result<Home>> getOptions(String type);",
                "Call<Result<Home>> getByIds(java.util.List<String> ids, int[] kinds);\n"
                        + "    Call<Result<Home>> getByTags(java.util.List<String> tags);");
        String apis = "serverApis = {\"getByIds\", \"getByTags\"}, form = {AutoPresenter.FormEm.GET, AutoPresenter.FormEm.GET}";
        // The same two APIs run through the refresh presenter, the cached NET presenter and the
        // plain NET presenter, which needs two false entries in needCache.
        Apt apt = Apt.run(new AutoPresenterProcessor(), api, page("Refresh", apis),
                page("Cached", apis + ", presenterType = AutoPresenter.PresenterType.NET"),
                page("Plain", apis + ", presenterType = AutoPresenter.PresenterType.NET, needCache = {false, false}"));

        assertEquals("[]", apt.errors.toString());
        for (String presenter : new String[]{"AutoRefresh", "AutoCached", "AutoPlain"}) {
            // Every presenter kind must keep the parameter types, with the List written by its
            // simple name and the array as int[].
            assertHas(apt.generated.get("demo.gen." + presenter), "List<String> param_getByIds_ids;",
                    "int[] param_getByIds_kinds;", "List<String> param_getByTags_tags;");
        }
    }

    @Test
    public void fillsTheNullableBeanPastConstantsBoxesAndFieldsOfItsOwnType() throws Exception {
        // Home gets a static final constant, three boxed fields and a field of its own type.
        String api = Apt.API.replace("class Home { public String title; public int isMore; }", "class Home {\n"
                + "        public static final String TAG = \"home\"; public Long id; public Double score; public Boolean open; public Home parent; }");
        Apt apt = Apt.run(new AutoPresenterProcessor(), api, page("Plain", "serverApis = {\"getHome\"}, "
                + "form = {AutoPresenter.FormEm.GET}, presenterType = AutoPresenter.PresenterType.NET, needCache = {false}"));

        assertEquals("[]", apt.errors.toString());
        String presenter = apt.generated.get("demo.gen.AutoPlain");
        // Boxed fields are expected to get non-null zero values: 0L for Long, 0D for Double and
        // false for Boolean.
        assertHas(presenter, "nullable_getHome.id = 0L;", "nullable_getHome.score = 0D;", "nullable_getHome.open = false;");
        // The constant is not assigned, and the self-typed field is not filled.
        assertFalse(presenter.contains("TAG"));
        assertFalse(presenter.contains("parent"));
    }
}
