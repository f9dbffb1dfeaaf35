/*
 * Runs PresenterProcessor on a single @PresenterClass source and checks the AbstractFooPresenter
 * it writes. A second case shows that an annotated interface produces neither files nor errors.
 */
package com.cydetec.apt;

import org.junit.Test;

import static com.cydetec.apt.Apt.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PresenterProcessorTest {

    @Test
    public void writesPagedPresenterThatPostsItsParams() throws Exception {
        // Foo names getFoo as its server API and cityId as its one presenter parameter.
        Apt apt = Apt.run(new PresenterProcessor(), "package demo;\n"
                + "@com.cydetec.annotation.PresenterClass(packageName = \"demo.gen\", serverApi = \"getFoo\",\n"
                + "        presenterParams = {\"cityId\"})\n"
                + "public class Foo {}");

        assertEquals("[]", apt.errors.toString());
        // The class name is expected as Abstract plus the annotated class plus Presenter, and each
        // presenterParams entry as a public String field. The request body is expected to carry
        // pageNo as currentPage along with cityId, and is sent through getFoo.
        assertHas(apt.generated.get("demo.gen.AbstractFooPresenter"),
                "public abstract class AbstractFooPresenter extends RefreshStatePresenter<Foo, BaseItemDto>",
                "public static int PAGE_SIZE = 20;",
                "public String cityId;",
                "public AbstractFooPresenter(PullRefreshRecycleView contentView)",
                "public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<Foo>> callback)",
                "jsonObject.addProperty(\"currentPage\", pageNo);",
                "jsonObject.addProperty(\"cityId\", cityId);",
                "RetrofitFactory.createRetrofitService(", ".getFoo(body);",
                "public void onLoadDiskComplete()",
                "public void saveToDisk(LinkCall pageNo)");
    }

    @Test
    public void skipsWhatIsNoClass() throws Exception {
        Apt apt = Apt.run(new PresenterProcessor(), "package demo;\n"
                + "@com.cydetec.annotation.PresenterClass(packageName = \"demo.gen\") public interface Foo {}");

        // Errors are checked before generated, so a reported problem shows up even if nothing was
        // written.
        assertTrue(apt.errors.isEmpty());
        assertTrue(apt.generated.isEmpty());
    }
}
