/*
 * Checks WrapBeanProcessor on Card classes whose fields are grouped by the Start/End and Single
 * annotations. Two cases match fragments of the generated WrapBean and wrapper sources. Three more
 * compile the generated beans together with the Card source into a temporary directory, then call
 * each bean's static change method by reflection. Those cases inspect the copied fields. compile
 * and changed are the helpers for that compile-and-call path.
 */
package com.cydetec.apt;

import com.cydetec.annotation.WrapBeanClass;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.tools.ToolProvider;

import static com.cydetec.apt.Apt.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WrapBeanProcessorTest {

    /**
     * Head spans title through tags, which pulls in the unannotated count between them; Item wraps
     * owners alone; untouched belongs to no group; the nested Owner is expected to get its own
     * OwnerWrapBean.
     */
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
        // The RETURN_TYPE values expected here follow the groups' order in Card: Head is 0 and
        // Item is 1.
        String head = apt.generated.get("demo.gen.HeadWrapBean");
        // The list's element type is expected fully qualified as java.lang.String, and the list is
        // copied item by item rather than as one reference.
        assertHas(head, "public class HeadWrapBean extends BaseItemDto",
                "public static final int RETURN_TYPE = 0;",
                "public String title;", "public int count;", "public List<java.lang.String> tags;",
                "public static HeadWrapBean change(Card orgBean)",
                "des.title = orgBean.title;", "des.count = orgBean.count;", "des.tags.add(item);",
                "return RETURN_TYPE;");
        // owners lies outside the Head group, so it must not appear in HeadWrapBean.
        assertFalse(head.contains("owners"));
        // Elements of a nested bean type are converted through OwnerWrapBean.change rather than
        // copied as they are.
        assertHas(apt.generated.get("demo.gen.ItemWrapBean"), "public static final int RETURN_TYPE = 1;",
                "public List<OwnerWrapBean> owners;", "des.owners.add(demo.gen.OwnerWrapBean.change(item));");
        assertFalse(apt.generated.get("demo.gen.ItemWrapBean").contains("untouched"));
        assertHas(apt.generated.get("demo.gen.OwnerWrapBean"), "public static OwnerWrapBean change(Card.Owner orgBean)",
                "des.name = orgBean.name;");
        // Wrappers go to the wrap subpackage and return the same number as their bean's
        // RETURN_TYPE.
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

    @Test
    public void changeOfABeanWithNullListsAndMapGivesEmptyOnes() throws Exception {
        // Swaps untouched for a Map in a Single group named Extra, so one test covers lists and a
        // map.
        String card = CARD.replace("public long untouched;", "@WrapBeanClassSingle(\"Extra\") public java.util.Map<String, String> extras;");
        ClassLoader beans = compile(card, Apt.run(new WrapBeanProcessor(), card));
        // Card's default constructor leaves tags, owners and extras null, which is the case under
        // test.
        Object source = beans.loadClass("demo.Card").getDeclaredConstructor().newInstance();

        // A null list on the source is expected to come back as an empty list, shown as "[]", and
        // a null map as "{}".
        assertEquals("[]", String.valueOf(changed(beans, "demo.gen.HeadWrapBean", source, "tags")));
        assertEquals("[]", String.valueOf(changed(beans, "demo.gen.ItemWrapBean", source, "owners")));
        assertEquals("{}", String.valueOf(changed(beans, "demo.gen.ExtraWrapBean", source, "extras")));
    }

    @Test
    public void copiesAroundMethodsAndThroughEnumsAndTreesOfItsOwnType() throws Exception {
        // An enum field, a method between Start and End, and a Node type that refers to itself
        // through parent and a list of children.
        String tree = "package demo;\n"
                + "import com.cydetec.annotation.*;\n"
                + "import java.util.List;\n"
                + "@WrapBeanClass(packageName = \"demo.gen\")\n"
                + "public class Card {\n"
                + "    public enum Kind { LEAF, NODE }\n"
                + "    public static class Node { public Node parent; public List<Node> children = new java.util.ArrayList<>(); }\n"
                + "    @WrapBeanClassStart(\"Tree\") public Kind kind = Kind.NODE;\n"
                + "    public boolean isLeaf() { return kind == Kind.LEAF; }\n"
                + "    @WrapBeanClassEnd(\"Tree\") public Node root = new Node();\n"
                + "}";
        ClassLoader beans = compile(tree, Apt.run(new WrapBeanProcessor(), tree));
        Object source = beans.loadClass("demo.Card").getDeclaredConstructor().newInstance();

        // Reaching this point means change returned for a Node whose parent is null, despite the
        // type's references to itself.
        Object root = changed(beans, "demo.gen.TreeWrapBean", source, "root");
        // The new Node's empty children list has to come through the copy as an empty list.
        assertEquals("[]", String.valueOf(root.getClass().getField("children").get(root)));
    }

    @Test
    public void copiesArraysAndOtherGenericTypesAsTheyAre() throws Exception {
        // An int[] holding 7 and 9, and a TreeSet holding "a", form the Extra group.
        String card = CARD.replace("public long untouched;", "@WrapBeanClassStart(\"Extra\") public int[] codes = {7, 9};\n"
                + "    @WrapBeanClassEnd(\"Extra\") public java.util.Set<String> names = new java.util.TreeSet<>(List.of(\"a\"));");
        ClassLoader beans = compile(card, Apt.run(new WrapBeanProcessor(), card));
        Object source = beans.loadClass("demo.Card").getDeclaredConstructor().newInstance();

        // Arrays.toString compares the array by its content, since the array's own toString does
        // not print its elements.
        assertEquals("[7, 9]", java.util.Arrays.toString((int[]) changed(beans, "demo.gen.ExtraWrapBean", source, "codes")));
        assertEquals("[a]", String.valueOf(changed(beans, "demo.gen.ExtraWrapBean", source, "names")));
    }

    /** The named field of what the bean's change makes of the source. */
    private static Object changed(ClassLoader beans, String bean, Object source, String field) throws Exception {
        // change is looked up with the exact class of the source, here demo.Card, and invoked with
        // a null receiver because it is static.
        Object copy = beans.loadClass(bean).getMethod("change", source.getClass()).invoke(null, source);
        return copy.getClass().getField(field).get(copy);
    }

    /** Compiles the source with the beans the processor wrote (not their wrappers) and loads them. */
    private static ClassLoader compile(String source, Apt apt) throws Exception {
        assertEquals("[]", apt.errors.toString());
        // Copying into a new TreeMap keeps apt.generated intact while names are removed.
        Map<String, String> sources = new TreeMap<>(apt.generated);
        // Drops every class under a .wrap. package, for example demo.gen.wrap.AbstractHeadWrapper.
        sources.keySet().removeIf(name -> name.contains(".wrap."));
        sources.put("demo.Card", source);
        // The beans extend BaseItemDto, so an empty class in that package lets them compile.
        sources.put("com.ke.libcore.core.ui.interactive.adapter.BaseItemDto",
                "package com.ke.libcore.core.ui.interactive.adapter;\npublic class BaseItemDto {}");
        Path dir = Files.createTempDirectory("wrapbeans");
        // -proc:none keeps the processor from running again, and the annotations' location is the
        // only classpath besides the listed files.
        List<String> args = new ArrayList<>(List.of("-proc:none", "-d", dir.toString(), "-classpath",
                new File(WrapBeanClass.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        for (Map.Entry<String, String> entry : sources.entrySet()) {
            // Each class is written under its package path, for example demo.gen.HeadWrapBean
            // becomes dir/demo/gen/HeadWrapBean.java.
            Path file = dir.resolve(entry.getKey().replace('.', '/') + ".java");
            Files.createDirectories(file.getParent());
            Files.write(file, entry.getValue().getBytes(StandardCharsets.UTF_8));
            args.add(file.toString());
        }
        // Null streams send javac's output to the console; run returns 0 only when compilation
        // succeeds.
        assertEquals("javac exit", 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // The loader reads the compiled classes from dir and delegates to the test's class loader,
        // which supplies the annotation types.
        return new URLClassLoader(new URL[]{dir.toUri().toURL()}, WrapBeanProcessorTest.class.getClassLoader());
    }
}
