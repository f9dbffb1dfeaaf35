package com.cydetec.apt;

import org.junit.Test;

import static com.cydetec.apt.Apt.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WrapBeanProcessorTest {

    private static final String CARD = "package demo;\n"
            + "import com.cydetec.annotation.*;\n"
            + "import java.util.List;\n"
            + "@WrapBeanClass(packageName = \"demo.gen\")\n"
            + "public class Card {\n"
            + "    public static class Owner { public String name; }\n"
            + "    @WrapBeanClassStart(\"Head\") public String title;\n"
            + "    public int count;\n"
            + "    @WrapBeanClassEnd(\"Head\") public List<String> tags;\n"
            + "    @WrapBeanClassSingle(\"Item\") public List<Owner> owners;\n"
            + "    public long untouched;\n"
            + "}";

    @Test
    public void writesOneItemBeanPerGroupWithCopyAndWrapper() throws Exception {
        Apt apt = Apt.run(new WrapBeanProcessor(), CARD);

        assertEquals("[]", apt.errors.toString());
        String head = apt.generated.get("demo.gen.HeadWrapBean");
        assertHas(head, "public class HeadWrapBean extends BaseItemDto",
                "public static final int RETURN_TYPE = 0;",
                "public String title;", "public int count;", "public List<java.lang.String> tags;",
                "public static HeadWrapBean change(Card orgBean)",
                "des.title = orgBean.title;", "des.count = orgBean.count;", "des.tags.add(item);",
                "return RETURN_TYPE;");
        assertFalse(head.contains("owners"));
        assertHas(apt.generated.get("demo.gen.ItemWrapBean"), "public static final int RETURN_TYPE = 1;",
                "public List<OwnerWrapBean> owners;", "des.owners.add(demo.gen.OwnerWrapBean.change(item));");
        assertFalse(apt.generated.get("demo.gen.ItemWrapBean").contains("untouched"));
        assertHas(apt.generated.get("demo.gen.OwnerWrapBean"), "public static OwnerWrapBean change(Card.Owner orgBean)",
                "des.name = orgBean.name;");
        assertHas(apt.generated.get("demo.gen.wrap.AbstractHeadWrapper"),
                "public abstract class AbstractHeadWrapper extends RecyBaseViewObtion<HeadWrapBean, BaseViewHolder>",
                "return 0;");
        assertHas(apt.generated.get("demo.gen.wrap.AbstractItemWrapper"), "return 1;");
    }

    @Test
    public void skipsWhatIsNoClass() throws Exception {
        Apt apt = Apt.run(new WrapBeanProcessor(), "package demo;\n"
                + "@com.cydetec.annotation.WrapBeanClass(packageName = \"demo.gen\") public interface Card {}");

        assertTrue(apt.errors.isEmpty());
        assertTrue(apt.generated.isEmpty());
    }
}
